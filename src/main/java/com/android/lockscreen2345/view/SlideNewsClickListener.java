/*
 * Handles clicks on the three content cards of a SlideView. It reads the ResponseData tag that
 * loadSlideItems put on the card, builds an intent for it, closes the panel and passes the intent
 * to the view's action listener, which starts it. It also logs a statistics event for the click.
 * Only the news card stores its id, so the unread dot can be hidden on the next open.
 */
package com.android.lockscreen2345.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.TodayNewsActivity;
import com.android.lockscreen2345.activity.WebViewActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.model.ResponseData;

// 新闻条目点击监听器
final class SlideNewsClickListener extends DebouncedClickListener {
    final SlideView owner;

    SlideNewsClickListener(SlideView slideView) {
        super();
        this.owner = slideView;
    }

    @Override
    public final void onClicked(View view) {
        Object tag = view.getTag();
        // Cards without a ResponseData tag are ignored, so only the three content cards react.
        if (tag == null || !(tag instanceof ResponseData)) {
            return;
        }
        Context context = owner.getContext();
        if (context == null) {
            return;
        }

        ResponseData data = (ResponseData) tag;
        // Type "3" is the default slot-0 card, and it opens TodayNewsActivity at index 2 instead
        // of a web page.
        if ("3".equals(data.getType())) {
            Intent intent = new Intent(owner.getContext(), TodayNewsActivity.class);
            intent.putExtra("index", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.close();
            if (owner.actionListener != null) {
                owner.actionListener.onAction(intent);
            }
            StatisticUtils.doEvent("desktop_slide_todaynew_click_count");
            return;
        }

        try {
            // Slot 2 is the news card, and storing its id lets the next loadSlideItems hide that
            // card's dot.
            if (view == owner.items[2]) {
                AppPrefs.putString("slide_news_id", data.getNewsId());
                StatisticUtils.doEvent(data.getNewsId(),
                        "desktop_slide_today_news_click_count");
            } else {
                StatisticUtils.doEvent(data.getNewsId(),
                        "desktop_slide_today_haha_click_count");
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", data.getUrl());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.close();
            if (owner.actionListener != null) {
                owner.actionListener.onAction(intent);
            }
        } catch (ActivityNotFoundException ex) {
        }
    }
}
