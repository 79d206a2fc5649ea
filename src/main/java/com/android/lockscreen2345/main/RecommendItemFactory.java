/*
 * Creates recommend-list holders by view type. Type 0, which RecommendItemTypeAdapter gives only
 * to position 0, gets a BannerHolder wired to the tab's event listener. Every other type gets a
 * RecommendHolder, which also takes the tab's adapter and item layout params.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.BannerHolder;
import com.android.lockscreen2345.holder.RecommendHolder;
import com.android.lockscreen2345.model.RecommendList;
import com.taltatro.core.views.adapter.ItemHolderFactory;
import com.taltatro.core.views.adapter.ItemHolder;

final class RecommendItemFactory implements ItemHolderFactory<RecommendList> {
	final RecommendMainTab tab;

	RecommendItemFactory(RecommendMainTab tab) {
		// C tor
		this.tab = tab;
	}

	@Override
	public ItemHolder<RecommendList> createHolder(int typeIndex) {
		ItemHolder<RecommendList> holder = null;
		if (typeIndex == 0) {
			holder = new BannerHolder(tab.eventListener);
		} else {
			holder = new RecommendHolder(tab.adapter, tab.eventListener, tab.itemLayoutParams);
		}
		return holder;
	}
}
