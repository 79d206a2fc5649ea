/*
 * Builds LockMode objects and small pieces of lock-screen UI. createLocker makes an app-lock mode
 * whose layout LockScreenActivity inflates, and createLockerForView wraps a view that is already
 * built. Both set whether the unlock track is hidden from one preference. startLockScreenActivity
 * and addWeatherPanel are standalone helpers that launch the host activity and add the weather
 * panel.
 */
package com.android.lockscreen2345.lockscreen.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.activity.LockScreenActivity;
import com.android.lockscreen2345.view.weather.PanelDownView;
import com.taltatro.core.engine.lock.LockMode;
import com.taltatro.sdk.LockerParams;

public final class LockerFactory {
    public static LockMode createLocker(int scene, String packageName, String appLabel) {
        int mode_id = 0;
        // Only scenes 50 and 51 are mapped; any other scene leaves both mode_id and layoutId at 0.
        switch (scene) {
            // 九宫格锁屏
            case 50:
                mode_id = R.id.lockscreenNineGridAppLock;
                break;
            // 数字锁
            case 51:
                mode_id = R.id.lockscreenNumberPwdAppLock;
                break;
        }

        int layoutId = 0;
        // 设置锁屏模式对应的布局文件
        switch (scene) {
            // 九宫格锁屏(应用锁)
            case 50:
                layoutId = R.layout.lockscreen_app_lock_nine_grid_view;
                break;
            // 数字锁(应用锁)
            case 51:
                layoutId = R.layout.lockscreen_app_lock_numpwd_view;
                break;
        }
        // LockScreenActivity.showLockerView passes this label and data to
        // BaseAppLockView.bindAppInfo.
        LockMode.ExtraData extraData = new LockMode.ExtraData(appLabel, packageName);
        // The track is hidden unless the enable_ninegrid_draw_path preference has the value 1.
        boolean isHideUnlockerTrack = !isDrawPathEnabled();
        LockMode lockMode = new LockMode(scene, mode_id, layoutId, extraData);
        LockerParams lockerParams = new LockerParams();
        lockerParams.setHideUnlockerTrack(isHideUnlockerTrack);
        // App-lock screens get no battery, slide or weather-time views.
        lockerParams.setAddBatteryView(false);
        lockerParams.setAddSlideView(false);
        lockerParams.setAddWeatherTimeView(false);
        lockMode.setLockerParams(lockerParams);
        return lockMode;
    }

    public static LockMode createLockerForView(int laucherMode, View view) {
        // The view's own id becomes the mode id. Only the track setting is applied, so the other
        // LockerParams stay as a new instance has them.
        int modeId = view.getId();
        boolean isHideUnlockerTrack = !isDrawPathEnabled();
        LockMode lockMode = new LockMode(laucherMode, modeId, view);
        LockerParams lockerParams = new LockerParams();
        lockerParams.setHideUnlockerTrack(isHideUnlockerTrack);
        lockMode.setLockerParams(lockerParams);
        return lockMode;
    }

    private static boolean isDrawPathEnabled() {
        return WeatherPrefs.getInt("enable_ninegrid_draw_path", 0) == 1;
    }

    public static void startLockScreenActivity(Context context, boolean isDeviceOn) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        // LockScreenActivity.onNewIntent reads this extra to resume or pause its current view.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
        intent.putExtra("screen_turned_on_off", isDeviceOn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static PanelDownView addWeatherPanel(Context ctx, FrameLayout frameLayout) {
        PanelDownView panel = (PanelDownView) View.inflate(ctx, R.layout.weather_layout, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The top margin is the
        // panel_top dimension truncated to whole pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -2);
        lp.topMargin = (int) ctx.getResources().getDimension(R.dimen.panel_top);
        frameLayout.addView(panel, lp);
        return panel;
    }
}
