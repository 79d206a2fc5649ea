/*
 * Forwards the image-controller events to each listener registered on a Simple2345DraweeView, in
 * the order they were added, and keeps the view's fetch state in step. A submit counts one fetch
 * and clears both failure flags, a release also clears them, and a final image clears only the
 * touch flag. A failure sets both flags after the listeners have run, so listeners still see the
 * state from before the failure.
 */
package com.taltatro.core.image.worker.view;

import android.graphics.drawable.Animatable;

import com.taltatro.core.image.drawee.controller.ControllerListener;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.ImageInfo;

/**
 * 分发传递到客户端的事件
 */
final class ListenerDispatcher implements ControllerListener {

    /**
     * The callbacks read this view's listener list and write its state fields directly through
     * package access.
     */
    final Simple2345DraweeView view;

    ListenerDispatcher(Simple2345DraweeView view) {
        this.view = view;
    }

    @Override
    public final void onFinalImageSet(String id, Object info, Animatable animatable) {
        // If a controller passes info that is not an ImageInfo, this cast throws
        // ClassCastException before any listener runs.
        ImageInfo imageInfo = (ImageInfo) info;

        for (ControllerListener<ImageInfo> listener : view.listeners) {
            listener.onFinalImageSet(id, imageInfo, animatable);
        }

        view.mErrorFetchImageInterceptTouchEvent = false;
    }

    @Override
    public final void onIntermediateImageSet(String id, Object info) {
        ImageInfo imageInfo = (ImageInfo) info;

        for (ControllerListener<ImageInfo> listener : view.listeners) {
            listener.onIntermediateImageSet(id, imageInfo);
        }
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {

        // The count goes up before the listeners run, so they already see the value that canRetry
        // checks.
        view.submitCount++;

        for (ControllerListener<ImageInfo> listener : view.listeners) {
            listener.onSubmit(id, callerContext);
        }

        // A new fetch starts with no failure recorded, so a retry that is still loading no longer
        // keeps touches from the parent.
        view.mErrorFetchImageInterceptTouchEvent = false;
        view.failed = false;
    }

    @Override
    public final void onRelease(String id) {

        for (ControllerListener<ImageInfo> listener : view.listeners) {
            listener.onRelease(id);
        }

        view.mErrorFetchImageInterceptTouchEvent = false;
        view.failed = false;
    }

    @Override
    public final void onIntermediateImageFailed(String id, Throwable throwable) {

        for (ControllerListener<ImageInfo> listener : view.listeners) {
            listener.onIntermediateImageFailed(id, throwable);
        }
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {

        for (ControllerListener<ImageInfo> listener : view.listeners) {
            listener.onFailure(id, throwable);
        }

        // These flags are set only here, so isFailed stays true until the next submit or release.
        view.mErrorFetchImageInterceptTouchEvent = true;
        view.failed = true;

    }

}
