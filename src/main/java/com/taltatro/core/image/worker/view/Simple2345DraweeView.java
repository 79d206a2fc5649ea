/*
 * Extends SimpleDraweeView so that each controller built by setImageURI reports to one
 * ListenerDispatcher. That dispatcher passes the events to the listeners added here and records
 * the fetch state on this view. Callers use the submit count and the failed flag to decide whether
 * to offer a retry. The error flag, together with setIsDisallowInterceptTouchEvent, keeps touches
 * on a failed image with this view.
 */
package com.taltatro.core.image.worker.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taltatro.core.image.drawee.controller.AbstractDraweeControllerBuilder;
import com.taltatro.core.image.drawee.controller.ControllerListener;
import com.taltatro.core.image.drawee.generic.GenericDraweeHierarchy;
import com.taltatro.core.image.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.taltatro.core.image.drawee.view.SimpleDraweeView;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 扩展SimpleDraweeView
 */
public class Simple2345DraweeView extends SimpleDraweeView {

    /**
     * The dispatcher raises this on each submit, and only init resets it.
     */
    int submitCount = 0;
    boolean failed = false;
    /**
     * Set by the dispatcher while the last fetch has failed: the view then keeps the touches (tap
     * to retry) when isDisallowInterceptTouchEvent is on.
     */
    boolean mErrorFetchImageInterceptTouchEvent = false;
    /** On: after a failed fetch, a touch asks the parent (a pager) not to take the gesture. */
    private boolean isDisallowInterceptTouchEvent = false;

    /**
     * All four constructors create this list in init, so it is never null once the view exists.
     */
    List<ControllerListener<ImageInfo>> listeners;
    private ControllerListener<ImageInfo> listener;

    public Simple2345DraweeView(Context context) {
        super(context);
        init();
    }

    public Simple2345DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Simple2345DraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Simple2345DraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    private void init() {
        listeners = new ArrayList<ControllerListener<ImageInfo>>();
        submitCount = 0;
        listener = new ListenerDispatcher(this);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        SimpleDraweeControllerBuilder builder = getControllerBuilder()
                .setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(getController());

        // The listener can only be attached through AbstractDraweeControllerBuilder. With any
        // other builder no events reach the dispatcher, so the count and flags keep their old
        // values.
        if (builder instanceof AbstractDraweeControllerBuilder) {
            ((AbstractDraweeControllerBuilder) builder).setControllerListener(listener);
        }
        setController(builder.build());
    }

    public final boolean canRetry() {
        // This is true after 0, 1 or 2 submits. The third submit raises the count to 3 and ends
        // retries.
        return submitCount <= 2;
    }

    public final void addControllerListener(ControllerListener<ImageInfo> listener) {
        // Because contains uses equals, adding the same listener twice keeps one entry, and that
        // listener is called once per event.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final ControllerListener<ImageInfo> getListener() {
        return listener;
    }

    public final boolean isFailed() {
        return failed;
    }

    public final void setIsDisallowInterceptTouchEvent(boolean disallow) {
        this.isDisallowInterceptTouchEvent = disallow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent is asked to stay out only when all three checks pass, and super.onTouchEvent
        // runs in every case.
        if (isDisallowInterceptTouchEvent && mErrorFetchImageInterceptTouchEvent && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
