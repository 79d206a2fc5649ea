package com.taltatro.core.image.fresco;

import android.net.Uri;

import com.taltatro.core.image.drawee.controller.AbstractDraweeControllerBuilder;
import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipeline;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;
import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequestBuilder;

/**
 * Builds the controller that loads an ImageRequest (or a Uri) through the pipeline.
 */
public class PipelineDraweeControllerBuilder extends AbstractDraweeControllerBuilder<PipelineDraweeControllerBuilder> {

	private final ImagePipeline imagePipeline;
	private ImageRequest imageRequest;

	PipelineDraweeControllerBuilder(ImagePipeline imagePipeline) {
		this.imagePipeline = imagePipeline;
	}

	@Override
	public PipelineDraweeControllerBuilder setUri(Uri uri) {
		this.imageRequest = uri == null ? null : ImageRequestBuilder.newBuilderWithSource(uri).build();
		return this;
	}

	public PipelineDraweeControllerBuilder setImageRequest(ImageRequest imageRequest) {
		this.imageRequest = imageRequest;
		return this;
	}

	@Override
	public DraweeController build() {
		PipelineDraweeController controller;
		if (oldController instanceof PipelineDraweeController) {
			controller = (PipelineDraweeController) oldController;
		} else {
			controller = new PipelineDraweeController(imagePipeline);
		}
		controller.initialize(imageRequest, callerContext, controllerListener, tapToRetryEnabled);
		return controller;
	}
}
