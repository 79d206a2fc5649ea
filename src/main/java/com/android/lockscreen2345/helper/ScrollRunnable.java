/*
 * Scrolls the detail content back toward the top in steps on the controller's handler after a hide
 * slide, then hides the bottom panel. Each run reads and updates the controller's scroll fields
 * and reposts itself until the summed steps pass the captured scrollY, then turns toggling back
 * on.
 */
package com.android.lockscreen2345.helper;

import android.view.View;

/**
 * detail scroll
 *
 */
final class ScrollRunnable implements Runnable {

    final DetailLayoutController owner;

    ScrollRunnable(DetailLayoutController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.scrollRemaining > owner.scrollY) {
            this.owner.canToggle = true;
            this.owner.scrollRemaining = 0.0;
            this.owner.scrollSpeed = 0.0;
            // Drops any other pending post of this runnable before ending.
            this.owner.handler.removeCallbacks(this);
            this.owner.bottomLayout.setVisibility(View.GONE);
            this.owner.bottomLayout.postInvalidate();
        } else {
            // 每步至少滚动 1
            double speed = 1.0;
            if (!(this.owner.scrollSpeed < 1)) {
                speed = this.owner.scrollSpeed;
            }
            this.owner.scrollRemaining += speed;
            this.owner.scrollView.scrollBy(0, -(int) (speed * 10));
            this.owner.handler.post(this);
        }
    }
}
