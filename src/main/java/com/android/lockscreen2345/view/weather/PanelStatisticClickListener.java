package com.android.lockscreen2345.view.weather;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.WebViewActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;

/**
 * Records the event, then opens the five-day weather page: on the lock screen through the
 * panel's ActionListener (the lock unlocks with the intent), elsewhere directly.
 */
final class PanelStatisticClickListener implements View.OnClickListener {
    static final String WEATHER_URL = "http://app.example/daohang/tq/";

    final PanelDownView panel;
    final String event;
    final boolean fromLockscreen;

    PanelStatisticClickListener(final PanelDownView panel, final String event, final boolean fromLockscreen) {
        this.panel = panel;
        this.event = event;
        this.fromLockscreen = fromLockscreen;
    }

    @Override
    public final void onClick(View v) {
        StatisticUtils.doEvent(event);
        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
        intent.putExtra("url", WEATHER_URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (fromLockscreen && panel.actionListener != null) {
            panel.actionListener.onAction(intent);
        } else {
            v.getContext().startActivity(intent);
        }
    }
}
