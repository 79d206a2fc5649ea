/*
 * Settings click handler that logs Enter_Update_City and opens ProvinceActivity to change the
 * weather city.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.location.ProvinceActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;

final class CityClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    CityClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        StatisticUtils.doEvent("Enter_Update_City");
        // 修改城市
        Intent intent = new Intent();
        intent.setClass(activity, ProvinceActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing ProvinceActivity in the task comes forward and
        // the activities above it close, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
