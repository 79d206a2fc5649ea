package com.android.lockscreen2345.app.statistic;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * Reports the event given at construction on every click. A null or empty event is ignored by
 * StatisticUtils.doEvent.
 */
public class OnStatisticsClickListener extends DebouncedClickListener {
    private final String mEvent;

    public OnStatisticsClickListener(String event) {
        mEvent = event;
    }

    @Override
    public void onClicked(View view) {
        StatisticUtils.doEvent(mEvent);
    }
}
