package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.ClickCallback;

/**
 * Hands the add button to mCheckType with this tab's appLockId.
 */
final class AppLockerAddClickListener extends ClickCallback {
    final AppLockerMainTab tab;

    AppLockerAddClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        tab.startVerifyLock(tab.appLockId, 10007);
    }
}
