/*
 * Handles a tap on one pushed news item. It records a statistic event keyed by the item's id, then
 * opens WebViewActivity on the item's URL, using the activity held by the PushViewHolder that
 * created the listener.
 */
package com.android.lockscreen2345.holder;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.WebViewActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.model.NewsItem;
import com.android.lockscreen2345.util.CommonUtils;

final class PushClickListener implements View.OnClickListener {

	/**
	 * Package-visible holder reference, read on click to get the activity used as the intent's
	 * context.
	 */
	final PushViewHolder holder;

	private final NewsItem push;

	PushClickListener(PushViewHolder holder, NewsItem push) {
		this.holder = holder;
		this.push = push;
	}

	@Override
	public void onClick(View v) {
		StatisticUtils.doEvent(String.valueOf(push.getId()), "today_recommend_click_count");
		Intent intent = new Intent();
		intent.setClass(holder.activity, WebViewActivity.class);
		intent.putExtra("url", push.getUrl());
		CommonUtils.safeStartActivity(intent, holder.activity);
	}
}
