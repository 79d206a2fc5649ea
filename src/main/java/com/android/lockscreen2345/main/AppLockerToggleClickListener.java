package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * Handles the app-lock switch.
 */
final class AppLockerToggleClickListener extends DebouncedClickListener {
    final AppLockerMainTab tab;

    AppLockerToggleClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        // With the switch off: -1 shows an unsupported toast, 1 keeps it off and asks for usage access,
        // and any other value turns it on and shows the dialog.
        if (!tab.switchImage.isSelected()) {
            int result = tab.checkUsageAccess();
            if (result == -1) {
                ToastHelper.showLong(R.string.toast_not_support_app_locker);
            } else if (result == 1) {
                tab.switchImage.setSelected(false);
                tab.showPointDialog();
            } else {
                tab.switchImage.setSelected(true);
                tab.startSetLockType();
            }
        } else {
            // A switch that is already on goes through startVerifyLock instead of flipping here.
            tab.startVerifyLock(tab.appLockId, 10006);
        }
    }
}
