package com.taltatro.core.image.imagepipeline.imagepipeline.image;

import java.io.Closeable;

/**
 * 解码后的图片
 */
public abstract class CloseableImage implements Closeable, ImageInfo {

	@Override
	public abstract void close();
}
