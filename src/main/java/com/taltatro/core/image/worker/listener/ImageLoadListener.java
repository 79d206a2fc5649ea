package com.taltatro.core.image.worker.listener;

/**
 * ImageLoader.fetchEncoded/fetchDecoded回调, called on the download executor (not the main
 * thread). The result of fetchEncoded is a byte[], that of fetchDecoded a Bitmap; either may be
 * null.
 */
public interface ImageLoadListener {

	/** 下载图片成功 */
	void onComplete(Object result);

	/** 下载图片异常 */
	void onFailed();

	/** 下载图片过程中, from 0 to 1 */
	void onProgress(float progress);

	/** 下载图片被取消 */
	void onCancelled();
}
