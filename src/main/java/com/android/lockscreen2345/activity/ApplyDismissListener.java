/*
 * Click handler that only dismisses the detail activity's apply dialog, unlike
 * ApplyCancelListener, which also schedules a broadcast afterwards.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

/**
 * 关闭对话框监听
 * 
 */
final class ApplyDismissListener implements View.OnClickListener {
    final ScreenLockDetailActivity activity;

    ApplyDismissListener(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.applyDialog.dismiss();
    }
}
