/*
 * Lock-screen battery widget that shows a percentage text, a level icon and a charging mark. While
 * attached to a window it registers a BatteryStatusCallback with the shared SystemEventMonitor,
 * which drives updateStatus. While charging, an animated drawable replaces the level icon, and
 * refreshIcon restores a static icon only once charging is off. Detaching unregisters the
 * callback, stops any animation and recycles the image views.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.core.engine.lock.EngineCallback;
import com.taltatro.core.engine.lock.SystemEventMonitor;
import com.taltatro.sdk.widget.WidgetBattery;

public class BatteryView extends LinearLayout implements WidgetBattery {

    private ImageView iconView, markView;
    private TextView levelText;

    private SystemEventMonitor statusProvider;
    private boolean charging = false;
    /**
     * Icon index into batteryIcons, from 0 to 6, not a percentage.
     */
    private int level = 0;

    /**
     * Ordered from emptiest to fullest, so a higher index means a fuller icon.
     */
    private final int[] batteryIcons = {
            R.drawable.battery_10, R.drawable.battery_20,
            R.drawable.battery_40, R.drawable.battery_50,
            R.drawable.battery_70, R.drawable.battery_90,
            R.drawable.battery_100
    };

    private EngineCallback statusCallback = new BatteryStatusCallback(this);

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.TOP | Gravity.RIGHT);
        statusProvider = SystemEventMonitor.getInstance(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The update and animation methods dereference these three views without checks, so the
        // inflated layout must provide all three ids.
        iconView = (ImageView) findViewById(R.id.icon);
        levelText = (TextView) findViewById(R.id.lever);
        markView = (ImageView) findViewById(R.id.mark);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        charging = false;
        // Paired with removeCallback in onDetachedFromWindow; charging is cleared so the first
        // update after attaching decides the state again.
        statusProvider.addCallback(statusCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        charging = false;
        level = 0;
        statusProvider.removeCallback(statusCallback);
        stopAnimation();
        ImageRecycler.recycleViews(iconView, markView);
    }

    /**
     * 设置充电标志。
     * 
     * @param charge
     */
    private void setCharging(boolean charge) {
        charging = charge;
        if (charging) {
            markView.setVisibility(View.VISIBLE);
            markView.setImageResource(R.drawable.battery_charging);

            // The cast below expects this resource to inflate as an AnimationDrawable.
            iconView.setImageResource(R.drawable.battery_charge_state);
            AnimationDrawable animationDrawable = (AnimationDrawable) iconView.getDrawable();
            animationDrawable.start();

        } else {
            // charging is already false here, so refreshIcon stops the animation and shows the
            // icon for the index from the previous update; updateStatus refreshes again with the
            // new index afterwards.
            refreshIcon();
            markView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新通过传递的电池信息来刷新显示，包括电量和充电状态。
     *
     * @param status - 电池的状态，我们只关注是否在充电。
     * @param level - 当前电量。
     * @param scale - 电池的最大容量。
     */
    public final void updateStatus(int status, int level, int scale) {
        // UNKNOWN, FULL and any other status leave the charging state unchanged; only the percent
        // and icon change.
        switch (status) {
        case BatteryManager.BATTERY_STATUS_UNKNOWN:
            break;

        case BatteryManager.BATTERY_STATUS_CHARGING:
            setCharging(true);
            break;

        case BatteryManager.BATTERY_STATUS_DISCHARGING:
        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
            setCharging(false);
            break;

        default:
            break;
        }
        // FULL always shows 100; otherwise the level is scaled to a percent, for example level 57
        // of scale 100 gives 57.
        int chargePercent = (status == BatteryManager.BATTERY_STATUS_FULL) ? 100
                : (int) ((level * 100.0) / scale);
        levelText.setText(chargePercent + "%");

        // 根据电量显示电池的图标。
        if (chargePercent > 90) {
            this.level = 6;
        } else if (chargePercent > 79 && chargePercent <= 90) {
            this.level = 5;
        } else if (chargePercent > 64 && chargePercent <= 79) {
            this.level = 4;
        } else if (chargePercent > 44 && chargePercent <= 64) {
            this.level = 3;
        } else if (chargePercent > 29 && chargePercent <= 44) {
            this.level = 2;
        } else if (chargePercent > 14 && chargePercent <= 29) {
            this.level = 1;
        } else if (chargePercent > 0 && chargePercent <= 14) {
            this.level = 0;
        } else {
            // Reached only for percents of 0 or below; 0 maps to index 0.
            this.level = chargePercent;
        }
        refreshIcon();
    }

    /**
     * 刷新电池图标。
     */
    private void refreshIcon() {
        // While charging, the animation stays on screen and the new index is only stored for
        // later.
        if (!charging) {
            stopAnimation();
            iconView.setImageResource(batteryIcons[level]);
        }
    }

    /**
     * 停止电池动画。
     */
    private void stopAnimation() {
        // Only an animated drawable is stopped; a static level icon is left alone.
        if (iconView.getDrawable() != null
                && iconView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iconView
                    .getDrawable();
            animationDrawable.stop();
        }
    }

    @Override
    public View get() {
        return this;
    }

}
