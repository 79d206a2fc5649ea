/*
 * When the animation it listens to ends, this sets the PreviewAnimator state to 1001 and then has
 * the animator run updateState.
 */
package com.android.lockscreen2345.activity;

import android.view.animation.Animation;

final class OutAnimationListener extends DetailActivity.SimpleAnimationListener {

    final DetailActivity.PreviewAnimator owner;

    OutAnimationListener(DetailActivity.PreviewAnimator p) {
        super();
        owner = p;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.state = 1001;
        owner.updateState();
    }
}
