package com.android.lockscreen2345.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public class BatteryChangeView extends FrameLayout {
    private Handler handler = new Handler();
    private int level = -1;
    private TextView mTextView;
    private int pendingValue = -4;
    private int scale = -1;
    private String status1;
    private int status2 = -1;

    public BatteryChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mTextView = (TextView) findViewById(R.id.batteryValue);
    }

    public static void init() {
    }

    private void update() {
        setBatteryState(this.status2, this.level, this.scale);
    }

    public final void refresh() {
        update();
    }

    public final void reload() {
        update();
    }

    /**
     * Must not run before onFinishInflate assigns mTextView. Status 2 is BatteryManager's charging
     * value, and any other status hides the label.
     */
    public final void setBatteryState(int batteryStatus, int batteryLevel, int bScale) {
        this.status2 = batteryStatus;
        this.level = batteryLevel;
        this.scale = bScale;
        if (this.status2 == 2) {
            this.mTextView.setVisibility(0);
            // Only exactly 100 gets the full-charge text. A level above scale shows as charging
            // over 100.
            if (calculatePercent(batteryLevel, bScale) == 100) {
                this.status1 = "已充满 " + calculatePercent(batteryLevel, bScale) + "%";
            } else {
                this.status1 = "正在充电 " + calculatePercent(batteryLevel, bScale) + "%";
            }
            this.mTextView.setText(this.status1);
            return;
        }
        // INVISIBLE (4) rather than GONE keeps the label's layout space.
        this.mTextView.setVisibility(4);
    }

    /**
     * Truncates toward zero: 57 of 60 gives 95. A zero maxValue gives Integer.MAX_VALUE for
     * positive values and 0 for zero.
     */
    private static int calculatePercent(int value, int maxValue) {
        return (int) ((((double) value) * 100.0d) / ((double) maxValue));
    }
}
