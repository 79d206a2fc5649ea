/*
 * Settings click handler that logs Enter_Init_Guide and opens InitialActivity again.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.app.statistic.StatisticUtils;

final class InitGuideClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    InitGuideClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        StatisticUtils.doEvent("Enter_Init_Guide");
        Intent in = new Intent(activity, InitialActivity.class);
        // fromSplash false marks this launch as coming from settings; SplashNavigator passes true
        // instead.
        in.putExtra("fromSplash", false);
        activity.startActivity(in);
    }
}
