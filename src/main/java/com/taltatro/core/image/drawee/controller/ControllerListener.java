package com.taltatro.core.image.drawee.controller;

import android.graphics.drawable.Animatable;

/**
 * 控制器事件监听. Called on the main thread.
 */
public interface ControllerListener<INFO> {

	void onSubmit(String id, Object callerContext);

	void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

	void onIntermediateImageSet(String id, INFO imageInfo);

	void onIntermediateImageFailed(String id, Throwable throwable);

	void onFailure(String id, Throwable throwable);

	void onRelease(String id);
}
