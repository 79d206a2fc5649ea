package com.taltatro.core.image.imagepipeline.imagepipeline.request;

import android.net.Uri;

import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;

/**
 * 图片请求. Built by ImageRequestBuilder; the source Uri may be swapped later (backup Uri).
 */
public class ImageRequest {

	/** The lowest level a request may go down to: FULL_FETCH allows the network. */
	public enum RequestLevel {
		FULL_FETCH
	}

	private volatile Uri sourceUri;
	private final RequestLevel lowestPermittedRequestLevel;
	private final ResizeOptions resizeOptions;
	private final boolean autoRotateEnabled;

	ImageRequest(ImageRequestBuilder builder) {
		this.sourceUri = builder.sourceUri;
		this.lowestPermittedRequestLevel = builder.lowestPermittedRequestLevel;
		this.resizeOptions = builder.resizeOptions;
		this.autoRotateEnabled = builder.autoRotateEnabled;
	}

	public Uri getSourceUri() {
		return sourceUri;
	}

	public void setNewSourceUri(Uri uri) {
		this.sourceUri = uri;
	}

	public RequestLevel getLowestPermittedRequestLevel() {
		return lowestPermittedRequestLevel;
	}

	public ResizeOptions getResizeOptions() {
		return resizeOptions;
	}

	public boolean isAutoRotateEnabled() {
		return autoRotateEnabled;
	}
}
