/*
 * Debounced click handler that passes the clicked view's id to DIYActivity.changePosition, so each
 * button's id is read as the same kind of value DiyTabListener passes as layoutFlag.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class DiyPositionClickListener extends DebouncedClickListener {
    final DIYActivity activity;

    DiyPositionClickListener(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        int viewId = v.getId();
        DIYActivity.changePosition(this.activity, viewId);
    }
}
