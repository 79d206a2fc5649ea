package com.taltatro.core.image.imagepipeline.imagepipeline.common;

/**
 * 解码尺寸: the decoded bitmap is scaled down by powers of two while it stays at least this big.
 */
public final class ResizeOptions {

	public final int width;
	public final int height;

	public ResizeOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
