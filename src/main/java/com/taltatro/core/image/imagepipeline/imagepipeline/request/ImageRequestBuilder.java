package com.taltatro.core.image.imagepipeline.imagepipeline.request;

import android.net.Uri;

import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {

	Uri sourceUri;
	ImageRequest.RequestLevel lowestPermittedRequestLevel = ImageRequest.RequestLevel.FULL_FETCH;
	ResizeOptions resizeOptions = null;
	boolean autoRotateEnabled = false;

	private ImageRequestBuilder(Uri uri) {
		this.sourceUri = uri;
	}

	public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
		return new ImageRequestBuilder(uri);
	}

	public ImageRequestBuilder setLowestPermittedRequestLevel(ImageRequest.RequestLevel level) {
		this.lowestPermittedRequestLevel = level;
		return this;
	}

	public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
		this.resizeOptions = resizeOptions;
		return this;
	}

	public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
		this.autoRotateEnabled = enabled;
		return this;
	}

	public ImageRequest build() {
		if (sourceUri == null) {
			throw new NullPointerException("Source must be set!");
		}
		return new ImageRequest(this);
	}
}
