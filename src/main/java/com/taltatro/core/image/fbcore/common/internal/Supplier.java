package com.taltatro.core.image.fbcore.common.internal;

/**
 * 提供一个值(例如磁盘缓存的根目录)
 */
public interface Supplier<T> {
	T get();
}
