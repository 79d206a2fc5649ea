/*
 * Confirms the auto-start guide step: the v5_set_auto_start flag is stored only when the app
 * locker is supported, while next_guideId is always set to 12 before the guide screen closes.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.data.AppPrefs;

final class GuideAutoStartListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideAutoStartListener(GuideActivity activity) {
        super();
        guideActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        LockerManager manager = guideActivity.lockerManager;
        if (LockerManager.isAppLockerSupported()) {
            AppPrefs.putBoolean("v5_set_auto_start", true);
        }

        AppPrefs.putInt("next_guideId", 12);
        guideActivity.finish();
    }
}
