/*
 * Static helpers that build the pipeline configuration, wrap image requests in ImageLoadRequest,
 * and assemble view controllers for ImageLoader and the retry listener. The configuration is
 * created once and then reused. The request builders differ in source (URL or resource id), in
 * resizing and auto-rotation, and in which ImageLoadRequest constructor they call, and that choice
 * decides usePrimary.
 */
package com.taltatro.core.image.worker.b;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.taltatro.core.image.b.c_2;
import com.taltatro.core.image.imagepipeline.cache.disk.DiskCacheConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.cache.MemoryCacheParams;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequestBuilder;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

import java.io.File;

public final class ImageHelper {

    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the maximum heap. For example, a 256 MB heap gives a 64 MB bitmap memory cache.
     */
    public static final int memoryCacheSize = maxMemory / 4;

    /**
     * With the usual "/" separator, formatting with appName and imageFolderName gives
     * "/screenlock2345/cache/image/".
     */
    private static final String cacheDirFormat = new StringBuilder(File.separator).append("%s")
            .append(File.separator).append("cache").append(File.separator).append("%s").append(File.separator).toString();
    private static String appName = "screenlock2345";
    private static String imageFolderName = "image";
    private static ImagePipelineConfig pipelineConfig = null;

    /**
     * Lazily caches the first configuration without synchronization. Later calls return it
     * unchanged and ignore their context.
     */
    public static ImagePipelineConfig buildPipelineConfig(Context context) {
        if (null == pipelineConfig) {
            // The first and third arguments get memoryCacheSize and the other three get
            // Integer.MAX_VALUE.
            MemoryCacheParams params = new MemoryCacheParams(
                    memoryCacheSize, Integer.MAX_VALUE,
                    memoryCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
            MemoryCacheParamsSupplier mpSupplier = new MemoryCacheParamsSupplier(params);
            // The disk cache lives under external storage and is capped at 50 MiB, 30 MiB on low
            // disk space and 10 MiB on very low disk space.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig
                    .newBuilder()
                    .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                    .setBaseDirectoryName(String.format(cacheDirFormat, appName, imageFolderName))
                    .setMaxCacheSize(52428800L)
                    .setMaxCacheSizeOnLowDiskSpace(31457280L)
                    .setMaxCacheSizeOnVeryLowDiskSpace(10485760L)
                    .build();
            pipelineConfig = ImagePipelineConfig
                    .newBuilder(context)
                    .setBitmapMemoryCacheParamsSupplier(mpSupplier)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setIsPrefetchEnabledSupplier(new PrefetchEnabledSupplier())
                    .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();
        }
        return pipelineConfig;
    }

    protected static ImageLoadRequest buildRequest(String imageUrl) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setAutoRotateEnabled(false).build();
        // TextUtils.isEmpty(null) is true, so the backup is always null and the request starts
        // with usePrimary true.
        return new ImageLoadRequest(imageRequest, TextUtils.isEmpty(null) ? null : Uri.parse(null));
    }

    protected static ImageLoadRequest buildResourceRequest(int resId) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithResourceId(resId)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setAutoRotateEnabled(false).build();
        return new ImageLoadRequest(imageRequest, null);
    }

    protected static ImageLoadRequest buildResizedRequest(String imageUrl, ResizeOptions resizeOptions) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(resizeOptions).setAutoRotateEnabled(false).build();
        return new ImageLoadRequest(imageRequest, TextUtils.isEmpty(null) ? null : Uri.parse(null));
    }

    /**
     * The only builder that keeps the default auto-rotation and uses the single-argument
     * constructor. ImageLoader also uses it for its encoded and decoded loads.
     */
    protected static ImageLoadRequest buildPrefetchRequest(String imageUrl) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
        return new ImageLoadRequest(imageRequest);
    }

    /**
     * Passes view.f(), request.request, view.b() and request.usePrimary in that order into the
     * builder obtained from a_2.a().b(), then finishes with d(). The casts keep the chained calls
     * typed as c_2.
     */
    protected static com.taltatro.core.image.drawee.f.a_2 buildImageController(ImageLoadRequest request, Simple2345DraweeView view) {
        return ((c_2) ((c_2) ((c_2) ((c_2) ((c_2) com.taltatro.core.image.b.a_2.a()
                .b()).a(view.f())).a(request.request)).a(view.b())).a(request.usePrimary)).d();
    }

}
