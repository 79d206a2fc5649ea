/*
 * Flips one stored switch value through SettingsActivity and then refreshes that switch's view.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

/**
 * Toggles one setting. The clicked view's id is its index into switchKeys and switchViews.
 */
final class SettingsSwitchClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    private final int itemCount;

    SettingsSwitchClickListener(SettingsActivity activity, int itemCount) {
        this.activity = activity;
        this.itemCount = itemCount;
    }

    @Override
    public final void onClick(View view) {
        int viewIdx = view.getId();
        // Ids outside 0 to itemCount-1 are ignored, so with itemCount 5 an id of 5 or -1 does
        // nothing; itemCount must not exceed the length of switchKeys or switchViews.
        if (viewIdx >= 0 && viewIdx < this.itemCount) {
            // The toggle runs before updateSwitch, so the view is refreshed after the stored value
            // has changed.
            SettingsActivity.toggleSwitch(this.activity.switchKeys[viewIdx]);
            this.activity.updateSwitch(this.activity.switchKeys[viewIdx], this.activity.switchViews[viewIdx]);
        }
    }
}
