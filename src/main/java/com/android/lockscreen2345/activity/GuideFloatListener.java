/*
 * Confirms the floating-window guide step: the v5_set_float flag is stored only when the app
 * locker is supported, while next_guideId is always set to 11 before the guide screen closes.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.data.AppPrefs;

final class GuideFloatListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideFloatListener(GuideActivity activity) {
        super();
        guideActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        LockerManager manager = guideActivity.lockerManager;
        if (LockerManager.isAppLockerSupported()) {
            AppPrefs.putBoolean("v5_set_float", true);
        }

        AppPrefs.putInt("next_guideId", 11);
        guideActivity.finish();
    }
}
