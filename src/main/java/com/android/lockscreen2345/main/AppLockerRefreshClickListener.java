/*
 * Starts a reload of the tab when tapped, but only while loading is not set, so a load already in
 * progress is not started again.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class AppLockerRefreshClickListener extends DebouncedClickListener {
    final AppLockerMainTab tab;

    AppLockerRefreshClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        if (!tab.loading)
            tab.startLoading();
    }
}
