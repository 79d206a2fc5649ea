package com.taltatro.core.image.imagepipeline.imagepipeline.memory;

import java.io.Closeable;

/**
 * 编码后的图片数据(未解码的字节)
 */
public class PooledByteBuffer implements Closeable {

	private final byte[] bytes;

	public PooledByteBuffer(byte[] bytes) {
		this.bytes = bytes;
	}

	public int size() {
		return bytes.length;
	}

	/** copies length bytes from offset into buffer at bufferOffset */
	public void read(int offset, byte[] buffer, int bufferOffset, int length) {
		System.arraycopy(bytes, offset, buffer, bufferOffset, length);
	}

	@Override
	public void close() {
	}
}
