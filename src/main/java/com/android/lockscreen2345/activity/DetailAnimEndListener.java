/*
 * When an animation ends, sets the preview animator's state to 1001 and then calls updateState, so
 * the refresh sees the new state.
 */
package com.android.lockscreen2345.activity;

import android.view.animation.Animation;

final class DetailAnimEndListener extends DetailActivity.SimpleAnimationListener {
    final DetailActivity.PreviewAnimator detailHost;

    DetailAnimEndListener(DetailActivity.PreviewAnimator host) {
        super();
        detailHost = host;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        detailHost.state = 1001;
        detailHost.updateState();
    }
}
