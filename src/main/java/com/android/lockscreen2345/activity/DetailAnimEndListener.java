package com.android.lockscreen2345.activity;

import android.view.animation.Animation;

final class DetailAnimEndListener extends DetailActivity.DetailAnimationBase {
    final DetailActivity.DetailAnimHost detailHost;

    DetailAnimEndListener(DetailActivity.DetailAnimHost host) {
        super();
        detailHost = host;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        detailHost.animState = 1001;
        detailHost.onAnimationFinished();
    }
}
