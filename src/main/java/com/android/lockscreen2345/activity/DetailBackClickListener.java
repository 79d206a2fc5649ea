/*
 * Debounced back button of DetailActivity that only finishes the activity.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class DetailBackClickListener extends DebouncedClickListener {

    final DetailActivity activity;

    DetailBackClickListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public void onClicked(View v) {
        activity.finish();
    }

}
