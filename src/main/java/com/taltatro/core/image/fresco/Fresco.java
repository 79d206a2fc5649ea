package com.taltatro.core.image.fresco;

import android.content.Context;

import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipeline;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineConfig;

/**
 * 入口: initialize once with the pipeline config; drawee views and the image loader then take the
 * pipeline and controller builders from here.
 */
public final class Fresco {

	private static volatile ImagePipeline imagePipeline;

	private Fresco() {
	}

	public static synchronized void initialize(Context context, ImagePipelineConfig config) {
		imagePipeline = new ImagePipeline(context, config);
	}

	public static ImagePipeline getImagePipeline() {
		if (imagePipeline == null) {
			throw new IllegalStateException("Fresco has not been initialized");
		}
		return imagePipeline;
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder(getImagePipeline());
	}
}
