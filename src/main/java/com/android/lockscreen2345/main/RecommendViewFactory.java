/*
 * Creates the row holders for the recommend list: view type 0, which RecommendViewTypeProvider
 * gives only to the first row, gets a banner holder, and any other type gets a recommend holder
 * wired to the tab's adapter; both share the tab's data-change listener.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.BannerViewHolder;
import com.android.lockscreen2345.holder.RecommendViewHolder;
import com.android.lockscreen2345.model.PaperHomeInfo;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class RecommendViewFactory implements ItemHolderFactory<PaperHomeInfo> {
    final RecommendMainTab tab;

    RecommendViewFactory(RecommendMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final ItemHolder<PaperHomeInfo> createHolder(int viewType) {
        return viewType == 0 ? new BannerViewHolder(tab.dataChangeListener) : new RecommendViewHolder(tab.adapter, tab.dataChangeListener);
    }
}
