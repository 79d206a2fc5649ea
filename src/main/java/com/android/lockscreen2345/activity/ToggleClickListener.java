/*
 * Settings switch handler: each switch view carries its Integer index as a tag, and that index
 * selects the pref key, the switch view and the statistics event.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.app.statistic.StatisticConstant;
import com.android.lockscreen2345.app.statistic.StatisticUtils;

final class ToggleClickListener implements View.OnClickListener {

    final SettingsActivity activity;
    private final int count;

    ToggleClickListener(SettingsActivity a, int n) {
        activity = a;
        count = n;
    }

    @Override
    public void onClick(View v) {

        int tag = (Integer) v.getTag();
        // Only tags 0 to count - 1 act; with count 4, a tag of 4 is ignored. switchKeys,
        // switchViews and TOGGLE_ARR must each hold at least count entries.
        if (tag >= 0 && tag < count) {
            // The stored value is flipped first, then the switch image shows it.
            SettingsActivity.toggleSwitch(activity.switchKeys[tag]);
            activity.updateSwitch(activity.switchKeys[tag], activity.switchViews[tag]);
            StatisticUtils.doEvent(StatisticConstant.Setting.TOGGLE_ARR[tag]);
        }
    }

}
