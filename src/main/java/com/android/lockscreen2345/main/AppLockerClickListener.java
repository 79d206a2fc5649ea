/*
 * Handles a tap on an app row in the lock list. The tapped AppInfo comes from the view's tag. The
 * tap is refused while the tab is loading. Otherwise it checks usage access, then locks or unlocks
 * the app or defers that through the tab's verify and switch flows. pendingApp on the tab holds
 * the app across a deferred step.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class AppLockerClickListener extends DebouncedClickListener {
    final AppLockerMainTab tab;

    AppLockerClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        // Taps during a refresh are dropped with a toast, so the list being rebuilt is not changed
        // underneath the user.
        if (tab.loading) {
            ToastHelper.showLong("正在刷新，请稍后点击");
            return;
        }
        // -1 means unsupported, 1 asks for usage access, and any other value goes on to lock or unlock.
        int result = tab.checkUsageAccess();
        if (result == -1) {
            ToastHelper.showLong(R.string.toast_not_support_app_locker);
        } else if (result == 1) {
            tab.showPointDialog();
        } else {
            AppInfo appInfo = tab.asAppInfo(v.getTag());
            if (appInfo != null) {
                // With the switch on, outside debug mode each tap first goes through
                // startVerifyLock with request 10004 and remembers the app; in debug mode the
                // app's lock state is toggled directly.
                if (tab.switchImage.isSelected()) {
                    if (!SLApplication.debugMode) {
                        tab.startVerifyLock(tab.appLockId, 10004);
                        tab.pendingApp = appInfo;
                    } else {
                        if (appInfo.locked)
                            tab.unlockApp(appInfo);
                        else
                            tab.lockApp(appInfo);
                    }
                }
                else {
                    // With the switch off, a locked app is unlocked at once, while locking stores
                    // the app and clicks the switch container so the switch flow runs first.
                    if (appInfo.locked) {
                        tab.unlockApp(appInfo);
                    } else {
                        tab.pendingApp = appInfo;
                        tab.switchContainer.performClick();
                    }
                }
            }
        }
    }
}
