/*
 * Maps the shortcut buttons in the fourth slide item to activities by view id. It logs a
 * statistics event, closes the panel and passes the intent to the action listener.
 */
package com.android.lockscreen2345.view;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.SettingsActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.main.HomeActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.taltatro.core.DebugLog;

// 条目点击监听器
final class SlideShortcutClickListener extends DebouncedClickListener {
    final SlideView owner;

    SlideShortcutClickListener(SlideView slideView) {
        super();
        this.owner = slideView;
    }

    @Override
    public final void onClicked(View view) {
        Intent intent = null;
        // The ids 0 to 2 are the children's positions, which SlideView.initViews assigns. Any
        // extra child falls to the default branch and only logs.
        switch (view.getId()) {
            case 0:
                intent = new Intent(owner.getContext(), HomeActivity.class);
                intent.putExtra("index", 0);
                StatisticUtils.doEvent("desktop_slide_category_click_count");
                break;
            case 1:
                intent = new Intent(owner.getContext(), CaptureActivity.class);
                StatisticUtils.doEvent("desktop_slide_qr");
                break;
            case 2:
                intent = new Intent(owner.getContext(), SettingsActivity.class);
                // setFlags replaces the flags here, and FLAG_ACTIVITY_NEW_TASK is added to
                // CLEAR_TOP below.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                StatisticUtils.doEvent("desktop_slide_setting");
                break;
            default:
                DebugLog.error(SlideView.TAG, "not find");
                return;
        }

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.close();
            if (owner.actionListener != null) {
                owner.actionListener.onAction(intent);
            }
        } catch (Exception e) {
        }
    }
}
