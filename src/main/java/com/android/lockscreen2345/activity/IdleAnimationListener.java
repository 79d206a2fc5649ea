/*
 * When the animation it listens to ends, this sets the PreviewAnimator state to 1000 and then has
 * the animator run updateState.
 */
package com.android.lockscreen2345.activity;

import android.view.animation.Animation;

final class IdleAnimationListener extends DetailActivity.SimpleAnimationListener {

    final DetailActivity.PreviewAnimator owner;

    IdleAnimationListener(DetailActivity.PreviewAnimator p) {
        super();
        owner = p;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.state = 1000;
        owner.updateState();
    }
}
