/*
 * Toggles one app's lock when its list item is tapped, reading and changing state held by the
 * owning AppLockerMainTab.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class AppLockerItemClickListener extends DebouncedClickListener {

    final AppLockerMainTab tab;

    AppLockerItemClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View view) {
        // Taps during a refresh are refused with a toast, so an item's lock state is never changed
        // mid-refresh.
        if (tab.refreshing) {
            ToastHelper.showShort("正在刷新，请稍后点击");
            return;
        }

        // A value of -1 means unsupported and 1 opens the guide dialog; any other value falls
        // through to the toggle.
        int lockState = tab.getLockState();
        if (lockState == -1) {
            ToastHelper.showShort(R.string.toast_not_support_app_locker);
            return;
        } else if (lockState == 1) {
            tab.showAppLockerGuideDlg();
            return;
        }

        final AppInfo app = AppLockerMainTab.getAppInfoFromTag(view.getTag());
        if (app == null) {
            return;
        }

        // With the switch on, the app is locked or unlocked directly once SLApplication.ready is
        // set; otherwise the password prompt opens (request 10004) and the app is parked in
        // selectedApp. With the switch off, unlocking is direct, but locking stores selectedApp
        // and goes through enableButton's click.
        if (tab.switcher.isSelected()) {
            // 总开关
            if (!SLApplication.ready) {
                tab.enterPassword(tab.context, 10004);
                tab.selectedApp = app;
            } else if (app.locked) {
                tab.unLockApp(app);
            } else {
                tab.lockApp(app);
            }
        } else {
            if (app.locked) {
                tab.unLockApp(app);
            } else {
                tab.selectedApp = app;
                tab.enableButton.performClick();
            }
        }
    }
}
