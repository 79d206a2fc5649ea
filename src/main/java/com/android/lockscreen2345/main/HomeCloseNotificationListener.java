/*
 * Closes the notification tips banner. It records the close time in milliseconds and a closed flag
 * in WeatherPrefs. Then it removes the tips view from the activity's centre area and clears the
 * activity's reference to it.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.view.NotificationTipsView;

final class HomeCloseNotificationListener implements NotificationTipsView.OnTipsClickListener {
    final HomeActivity activity;

    HomeCloseNotificationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTipsClick() {
        WeatherPrefs.putLong("mCurrentCloseNotificationTime", System.currentTimeMillis());
        WeatherPrefs.putBoolean("closeNotificationTips", true);
        activity.removeCenterView(activity.tipsDialog);
        activity.tipsDialog = null;
    }
}
