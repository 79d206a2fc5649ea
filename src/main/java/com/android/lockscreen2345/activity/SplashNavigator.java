/*
 * Chooses where the splash screen goes next: InitialActivity with fromSplash true until
 * is_guide_complete is stored as true, otherwise HomeActivity in a new task.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;

import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.main.HomeActivity;

final class SplashNavigator implements Runnable {

    final SplashActivity activity;

    SplashNavigator(SplashActivity a) {
        activity = a;
    }

    @Override
    public final void run() {

        Intent next = null;
        if (!WeatherPrefs.getBoolean("is_guide_complete", false)) {
            next = new Intent(activity, InitialActivity.class);
            next.putExtra("fromSplash", true);
        }
        if (next == null) {
            // 主页
            next = new Intent(activity, HomeActivity.class);
            next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(next);
        // Finishing the splash keeps it out of the back stack behind the next screen.
        activity.finish();
    }
}
