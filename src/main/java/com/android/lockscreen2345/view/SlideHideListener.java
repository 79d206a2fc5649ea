package com.android.lockscreen2345.view;

import android.view.View;
import android.view.animation.Animation;

// 把手滑出的Listener
final class SlideHideListener implements Animation.AnimationListener {
    final SlideView owner;

    SlideHideListener(SlideView slideView) {
        this.owner = slideView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * The anchor (the mask) goes away once the slide-out has faded it.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.anchorView.setVisibility(View.GONE);
    }
}
