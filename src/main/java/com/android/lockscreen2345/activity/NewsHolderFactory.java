/*
 * Item holder factory for TodayNewsActivity's news list that ignores viewType and creates a new
 * PushViewHolder bound to the activity on each call, so every row uses one holder type.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.holder.PushViewHolder;
import com.android.lockscreen2345.model.NewsItem;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class NewsHolderFactory implements ItemHolderFactory<NewsItem> {
    final TodayNewsActivity activity;

    NewsHolderFactory(TodayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ItemHolder<NewsItem> createHolder(int viewType) {
        return new PushViewHolder(this.activity);
    }
}
