/*
 * Process-wide entry point for loading images. init must run first: it stores the context and
 * configuration and passes both to a_2.a. Display calls build a controller through ImageHelper and
 * hand it to ImageDisplayer, which may arm a backup retry. The encoded and decoded loads subscribe
 * the matching subscriber on the configuration's download executor and report through an
 * ImageLoadListener. The static create methods only build requests or controllers and need no
 * initialization.
 */
package com.taltatro.core.image.worker.b;

import android.content.Context;
import android.util.Log;

import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineConfig;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineFactory;
import com.taltatro.core.image.worker.a.ImageLoadListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

public class ImageLoader {
    private Context context;
    private ImagePipelineConfig pipelineConfig;
    private ImageDisplayer displayer;
    /** the single instance */
    private static volatile ImageLoader instance = null;

    /** 实例化单例 */
    public static ImageLoader getInstance() {
        // The unlocked check skips synchronization once the instance exists; volatile makes sure
        // other threads see a fully constructed object.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                // Checked again under the lock so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    protected ImageLoader() {
        this.displayer = new ImageDisplayer();
    }

    /** 初始化图片加载器 */
    public final synchronized void init(Context context, ImagePipelineConfig pipelineConfig) {
        // Rejected before any state changes, so a failed call leaves the loader uninitialized.
        if (pipelineConfig == null) {
            throw new IllegalArgumentException("ImageLoader ImagePipelineConfig can not be initialized with null");
        }

        // Only the first successful call takes effect; later calls log a warning and keep the
        // original context and configuration.
        if (this.pipelineConfig == null) {
            Log.d("ImageLoader", "Initialize ImageLoader with configuration");
            this.context = context;
            com.taltatro.core.image.b.a_2.a(this.context, pipelineConfig);
            this.pipelineConfig = pipelineConfig;
        } else
            Log.w("ImageLoader", "Try to initialize ImageLoader which had already been initialized before. "
                    + "To re-init ImageLoader with new configuration call ImageLoader.shutDown() at first.");
    }

    public final ImagePipelineConfig getConfig() {
        return pipelineConfig;
    }

    /**
     * 要求压缩并建立请求资源
     * @param url 资源下载链接地址
     * @param resizeOptions 资源压缩参数
     * */
    public static ImageLoadRequest createResizedRequest(String url, ResizeOptions resizeOptions) {
        return ImageHelper.buildResizedRequest(url, resizeOptions);
    }

    /**
     * 建立本地图片资源索引
     * @param resId 本地图片Id
     * */
    public static ImageLoadRequest createResourceRequest(int resId) {
        return ImageHelper.buildResourceRequest(resId);
    }

    /**
     * 下载图片资源索引
     * @param url 资源下载链接地址
     * */
    public static ImageLoadRequest createRequest(String url) {
        return ImageHelper.buildRequest(url);
    }

    /**
     * 创建视图加载图片所用的控制器
     * @param request 图片加载请求
     * @param view 需要加载的视图
     * */
    public static com.taltatro.core.image.drawee.f.a_2 createImageController(ImageLoadRequest request, Simple2345DraweeView view) {
        return ImageHelper.buildImageController(request, view);
    }

    /** 缓存图片到磁盘缓存中 */
    public final void prefetchToDiskCache2(String url) {
        ImageLoadRequest request = ImageHelper.buildPrefetchRequest(url);
        // Goes through ImagePipelineFactory directly and passes the stored context, which is null
        // until init has run.
        ImagePipelineFactory.getInstance().getImagePipeline().prefetchToDiskCache(request.request, context);
    }

    /** 加载网络图片的编码数据（字节数组） */
    public final void loadEncodedImage(String url, ImageLoadListener imageLoadLstn) {
        ImageLoadRequest request = ImageHelper.buildPrefetchRequest(url);
        // pipelineConfig is dereferenced to get the executor, so calling this before init throws a
        // NullPointerException.
        ImagePipelineFactory.getInstance().getImagePipeline().fetchEncodedImage(request.request, context)
                .subscribe(new EncodedImageSubscriber(this, imageLoadLstn),
                        pipelineConfig.getExecutorSupplier().forDownloadImageFile());
    }

    /** 加载解码后的图片（Bitmap） */
    public final void loadDecodedImage(String url, ImageLoadListener imageLoadLstn) {
        ImageLoadRequest request = ImageHelper.buildPrefetchRequest(url);
        ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request.request, context)
                .subscribe(new DecodedImageSubscriber(this, imageLoadLstn),
                        pipelineConfig.getExecutorSupplier().forDownloadImageFile());
    }

    /** 显示本地图片到视图上 */
    public final void displayResource(int resId, Simple2345DraweeView simple2345DraweeView) {
        // Goes through displayRequest, so the init and null-view checks there apply to resource
        // images too.
        displayRequest(simple2345DraweeView, ImageHelper.buildResourceRequest(resId));
    }

    /** 按请求加载图片到视图上 */
    public final void displayRequest(Simple2345DraweeView simple2345DraweeView, ImageLoadRequest request) {
        // The controller is built before the checks below. It is used unchanged only when
        // ImageDisplayer does not swap to the backup URI first.
        com.taltatro.core.image.drawee.f.a_2 imageController = ImageHelper.buildImageController(request, simple2345DraweeView);
        if (null == pipelineConfig) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }

        if (simple2345DraweeView == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }

        this.displayer.display(request, simple2345DraweeView, imageController);
    }
}
