/*
 * Plays a 50 ms linear scale from 90% to full size, centred on a single target view, and keeps the
 * final frame. playOn detaches any earlier target through clear before it starts the new one.
 */
package com.android.lockscreen2345.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public final class ListItemAnimator extends ScaleAnimation {

    private View targetView;
    /**
     * While true, playOn ignores calls. clear resets it to false.
     */
    boolean animating = false;

    public ListItemAnimator() {
        super(0.9f, 1f, 0.90f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.setDuration(50L);
        this.setInterpolator(new LinearInterpolator());
        this.setFillAfter(Boolean.valueOf(true).booleanValue());
        this.setAnimationListener(new TabAnimationListener(this));
    }

    public final void playOn(View v) {
        if (!animating) {
            clear();
            targetView = v;
            targetView.startAnimation(this);
        }
    }

    final void clear() {
        animating = false;
        if (targetView != null) {
            targetView.setAnimation(null);
            cancel();
            targetView = null;
        }
    }
}
