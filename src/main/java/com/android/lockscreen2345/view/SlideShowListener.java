/*
 * Listens to the anchor's fade-in animation and makes the anchor visible as soon as the animation
 * starts. That way the fade is seen, not a view that appears at the end.
 */
package com.android.lockscreen2345.view;

import android.view.View;
import android.view.animation.Animation;

// 把手滑进的Listener
final class SlideShowListener implements Animation.AnimationListener {
    final SlideView owner;

    SlideShowListener(SlideView slideView) {
        this.owner = slideView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.anchorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
