package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * A tap on a wallpaper page of DetailActivity closes the lock preview when it is shown.
 */
final class PageClickListener extends DebouncedClickListener {

    final DetailActivity activity;

    PageClickListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onClicked(View v) {
        activity.hideControls();
    }
}
