/*
 * Splits the recommend list into two view types. The row at position 0 is type 0 and every later
 * row is type 1, so only the first row is built as a banner.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.model.RecommendList;
import com.taltatro.core.views.adapter.ItemListAdapter;

final class RecommendItemTypeAdapter extends ItemListAdapter<RecommendList> {
	final RecommendMainTab tab;

	RecommendItemTypeAdapter(RecommendMainTab tab) {
		// C tor
		this.tab = tab;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position > 0 ? 1 : 0;
	}
}
