package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * Hands the add button to startVerifyLock with this tab's appLockId.
 */
final class AppLockerAddClickListener extends DebouncedClickListener {
    final AppLockerMainTab tab;

    AppLockerAddClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        tab.startVerifyLock(tab.appLockId, 10007);
    }
}
