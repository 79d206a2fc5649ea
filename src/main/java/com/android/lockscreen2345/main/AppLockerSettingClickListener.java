/*
 * Opens the password prompt through the owning tab with request code 10007 when the app-locker
 * settings control gets a debounced tap.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class AppLockerSettingClickListener extends DebouncedClickListener {

    final AppLockerMainTab tab;

    AppLockerSettingClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        tab.enterPassword(tab.context, 10007);
    }
}
