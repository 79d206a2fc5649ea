/*
 * Consumes touches on the lock container while it has at least one child view, so they don't reach
 * views behind it. Touches on an empty container, or on any other view, return false and are
 * passed on.
 */
package com.android.lockscreen2345.activity;

import android.view.MotionEvent;
import android.view.View;

import com.android.lockscreen2345.R;

final class DetailTouchListener implements View.OnTouchListener {
    final ScreenLockDetailActivity detailActivity;

    DetailTouchListener(ScreenLockDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        switch (view.getId()) {
            case R.id.lockContainer:
                if (detailActivity.lockContainer.getChildCount() > 0) {
                    consumed = true;
                }
            default:
                return consumed;
        }
    }
}
