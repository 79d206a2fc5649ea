/*
 * Handles taps on the app-locker master switch. It turns the switch on only when the tab reports a
 * usable lock state, and turning it off requires the password (request 10006).
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class AppLockerSwitchClickListener extends DebouncedClickListener {

    final AppLockerMainTab tab;

    AppLockerSwitchClickListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(View v) {
        if (!tab.switcher.isSelected()) {
            int lockState = tab.getLockState();
            if (lockState == -1) {
                ToastHelper.showShort(R.string.toast_not_support_app_locker);
                return;
            } else if (lockState == 1) {
                // State 1 needs setup first, so the switch stays off and the guide dialog is shown
                // instead.
                tab.switcher.setSelected(false);
                tab.showAppLockerGuideDlg();
                return;
            } else {
                tab.switcher.setSelected(true);
                tab.checkOpenAppLocker();
                return;
            }
        } else {
            tab.enterPassword(tab.context, 10006);
        }
    }
}
