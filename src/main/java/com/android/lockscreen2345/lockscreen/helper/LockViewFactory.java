/*
 * Builds LockScreenMode descriptors for the lock engine and attaches optional overlay views to a
 * lock screen's FrameLayout. Both create methods read the same two preference flags, status bar
 * visibility and nine-grid path drawing, and each flag is on only when its stored int is exactly
 * 1, with 0 as the default. The two app-lock mode types pick both a layout and a content id, and
 * createLockView turns off the battery, slide and weather overlays in its LockerParams.
 * startLockScreenActivity launches LockScreenActivity in a new task and passes the screen state as
 * an extra.
 */
package com.android.lockscreen2345.lockscreen.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.lockscreen.activity.LockScreenActivity;
import com.android.lockscreen2345.lockscreen.view.BatteryView;
import com.android.lockscreen2345.view.SlideViewLayout;
import com.android.lockscreen2345.view.weather.PanelDownView;
import com.taltatro.core.engine.lock.LockScreenMode;
import com.taltatro.sdk.LockerParams;

public final class LockViewFactory {

    public static LockScreenMode createLockView(int modeType, String name, String value) {
        // Any modeType other than 50 or 51 leaves both ids at 0, and those zeros still reach the
        // LockScreenMode constructor.
        int layoutId = 0;
        int contentId = 0;
        // 50: nine grid app lock, 51: number password app lock
        switch (modeType) {
            case 50:
                layoutId = R.layout.lockscreen_app_lock_nine_grid_view;
                break;
            case 51:
                layoutId = R.layout.lockscreen_app_lock_numpwd_view;
                break;
        }
        switch (modeType) {
            case 50:
                contentId = R.id.lockscreenNineGridAppLock;
                break;
            case 51:
                contentId = R.id.lockscreenNumberPwdAppLock;
                break;
        }
        boolean statusBarShow = isStatusBarEnabled();
        LockScreenMode.ExtraData extraData = new LockScreenMode.ExtraData(value, name);
        // The preference enables drawing, so it is negated: enable_ninegrid_draw_path set to 1
        // gives hideUnlockerTrack false, and any other value hides the track.
        boolean isHideUnlockerTrack = !isNineGridPathEnabled();
        LockScreenMode lockScreenMode = new LockScreenMode(
                modeType, contentId, layoutId, statusBarShow, extraData);
        LockerParams lockerParams = new LockerParams();
        lockerParams.setHideUnlockerTrack(isHideUnlockerTrack);
        lockerParams.setAddBatteryView(false);
        lockerParams.setAddSlideView(false);
        lockerParams.setAddWeatherTimeView(false);
        lockScreenMode.setLockerParams(lockerParams);
        return lockScreenMode;
    }

    /**
     * Uses a view that is already built instead of layout ids and takes its id as the content id.
     * Unlike createLockView, it leaves the overlay flags in LockerParams at their defaults.
     */
    public static LockScreenMode createLockViewForView(int modeType, View view) {
        int contentId = view.getId();
        boolean statusBarShow = isStatusBarEnabled();
        boolean isHideUnlockerTrack = !isNineGridPathEnabled();
        LockScreenMode lockScreenMode = new LockScreenMode(modeType, contentId, view, statusBarShow);
        LockerParams lockerParams = new LockerParams();
        lockerParams.setHideUnlockerTrack(isHideUnlockerTrack);
        lockScreenMode.setLockerParams(lockerParams);
        return lockScreenMode;
    }

    private static boolean isStatusBarEnabled() {
        return 1 == AppPrefs.getInt("enable_statusbar_value", 0);
    }

    private static boolean isNineGridPathEnabled() {
        return 1 == AppPrefs.getInt("enable_ninegrid_draw_path", 0);
    }

    public static void startLockScreenActivity(Context context, boolean turnedOn) {
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra("screen_turned_on_off", turnedOn);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as a
        // service or a receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The battery view spans the parent's width and is inset on the right and top by the same
     * battery_space dimension. getDimension returns a float in pixels, which is truncated to int.
     */
    public static View addBatteryView(Context context, FrameLayout parent) {
        BatteryView batteryView = (BatteryView) View.inflate(context, R.layout.view_battery, null);
        FrameLayout.LayoutParams batteryLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        batteryLayoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.battery_space);
        batteryLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.battery_space);
        parent.addView(batteryView, batteryLayoutParams);
        return batteryView;
    }

    /**
     * Inflating with a null root drops the layout's own root params, so the full width and top
     * margin set here decide where the panel sits.
     */
    public static PanelDownView addWeatherView(Context context, FrameLayout parent) {
        PanelDownView panelDownView = (PanelDownView) View.inflate(context, R.layout.weather_layout, null);
        FrameLayout.LayoutParams panelLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        panelLayoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.panel_top);
        parent.addView(panelDownView, panelLayoutParams);
        return panelDownView;
    }

    public static SlideViewLayout addSlideView(Context context, FrameLayout parent) {
        SlideViewLayout slideView = (SlideViewLayout) View.inflate(context, R.layout.slide_layout, null);
        FrameLayout.LayoutParams slideLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(slideView, slideLayoutParams);
        return slideView;
    }
}
