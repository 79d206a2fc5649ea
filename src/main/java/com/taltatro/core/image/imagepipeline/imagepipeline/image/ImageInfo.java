package com.taltatro.core.image.imagepipeline.imagepipeline.image;

/**
 * 图片信息, handed to controller listeners.
 */
public interface ImageInfo {

	int getWidth();

	int getHeight();
}
