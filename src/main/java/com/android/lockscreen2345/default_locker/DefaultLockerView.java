package com.android.lockscreen2345.default_locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.engine.lock.view.BaseLockView;

/**
 * 默认锁屏 (mode 0, R.layout.default_locker_layout_fancyview): the wallpaper and the time on a door
 * that the user pulls up; once the door has gone the lock is dismissed through the engine.
 */
public class DefaultLockerView extends BaseLockView {
    private PullDoorView pullDoorView;
    private TextView timeView;
    private TextView dateView;
    private final BroadcastReceiver timeReceiver = new DefaultLockerTimeReceiver(this);
    private boolean registered;

    public DefaultLockerView(Context context) {
        this(context, null);
    }

    public DefaultLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        pullDoorView = (PullDoorView) findViewById(R.id.default_locker_door);
        pullDoorView.setCloseListener(new DefaultLockerPullListener(this));
        timeView = (TextView) findViewById(R.id.default_locker_time);
        dateView = (TextView) findViewById(R.id.default_locker_date);
        updateTime();
    }

    @Override
    public void onResume() {
        updateTime();
    }

    @Override
    protected void onWindowAttached() {
        // The clock follows the minute ticks while the lock screen is on the window.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
        registered = true;
        updateTime();
    }

    @Override
    protected void onWindowDetached() {
        if (registered) {
            getContext().unregisterReceiver(timeReceiver);
            registered = false;
        }
    }

    final void updateTime() {
        timeView.setText(CommonUtils.formatCurrentDate("HH:mm"));
        dateView.setText(CommonUtils.formatCurrentDate("M月d日 EEEE"));
    }
}
