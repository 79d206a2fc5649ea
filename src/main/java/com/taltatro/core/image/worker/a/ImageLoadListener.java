/*
 * Callback contract the encoded and decoded subscribers use to report a download's failure,
 * result, progress or cancellation.
 */
package com.taltatro.core.image.worker.a;

public interface ImageLoadListener {

    /** 用于下载图片异常 */
    void onFailure();

    /** 用于下载图片成功 */
    void onSuccess(Object result);

    /** 下载图片过程中 */
    void onProgress(float progress);

    /** 下载图片被取消 */
    void onCancel();
}
