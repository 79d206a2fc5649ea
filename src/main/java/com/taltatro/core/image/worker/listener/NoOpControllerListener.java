/*
 * Gives every ControllerListener callback an empty body, so callers can pass or extend it instead
 * of null-checking a listener. Subclasses such as BackupUrlListener override only the callbacks
 * they need and inherit the rest as no-ops.
 */
package com.taltatro.core.image.worker.listener;

import android.graphics.drawable.Animatable;

import com.taltatro.core.image.drawee.controller.ControllerListener;

/**
 * 一个不做任何事情的空(实化)的controller listener,它可用于在任何其他代码，而不需要处理可能是null的listener.
 */
public class NoOpControllerListener<INFO> implements ControllerListener<INFO> {
  @Override
  public void onSubmit(String id, Object callerContext) {
  }

  @Override
  public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
  }

  @Override
  public void onIntermediateImageSet(String id, INFO imageInfo) {
  }

  @Override
  public void onIntermediateImageFailed(String id, Throwable throwable) {
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
  }

  @Override
  public void onRelease(String id) {
  }
}
