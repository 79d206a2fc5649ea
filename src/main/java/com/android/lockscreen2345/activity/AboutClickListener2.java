/*
 * Settings-screen click handler that records the Enter_About_Us statistics event and then opens
 * AboutActivity from the owning SettingsActivity.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.app.statistic.StatisticUtils;

final class AboutClickListener2 implements View.OnClickListener {

    final SettingsActivity activity;

    AboutClickListener2(SettingsActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        // The event is logged before the launch, so it counts even if starting the activity fails.
        StatisticUtils.doEvent("Enter_About_Us");
        Intent about = new Intent(activity, AboutActivity.class);
        activity.startActivity(about);
    }

}
