package com.android.lockscreen2345.view;

import android.view.animation.Animation;

/**
 * Marks the press animation as running while it plays and frees the view when it ends.
 */
final class TabAnimationListener implements Animation.AnimationListener {
    final ListItemAnimator owner;

    TabAnimationListener(ListItemAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.clear();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
