/*
 * A vertical LinearLayout whose scroll offset is animated by a Scroller with an overshoot
 * interpolator. computeScroll applies the running offset each frame and redraws until the
 * animation ends.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public final class ScrollContainer extends LinearLayout {

    private Scroller scroller;

    public ScrollContainer(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(getContext(), new OvershootInterpolator(0.75f));
    }


    public final void animateScrollBy(int dx, int dy) {
        // Starts from the previous target, not the current position, so successive steps add up.
        // animateBack reverses that total to return to (0, 0).
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public final void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public final void animateBack() {
        animateScrollBy(0 - scroller.getFinalX(), 0 - scroller.getFinalY());
    }

}
