/*
 * A Scroller that multiplies the duration passed to startScroll by a settable scale, 1 by default,
 * and truncates the result to int. For example, 600 ms at scale 0.5 gives 300 ms, and at scale 2
 * gives 1200 ms.
 */
package com.android.lockscreen2345.main.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class DurationScroller extends Scroller {

    private double durationScale = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public final void setDurationScale(double scale) {
        this.durationScale = scale;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }

}
