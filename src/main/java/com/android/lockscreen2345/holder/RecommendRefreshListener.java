/*
 * Handles the refresh control of a recommendation row by asking its RecommendViewHolder to show
 * the next three items of the same PaperHomeInfo. The holder's own position counter decides which
 * three are shown.
 */
package com.android.lockscreen2345.holder;

import android.view.View;

import com.android.lockscreen2345.model.PaperHomeInfo;

final class RecommendRefreshListener implements View.OnClickListener {

	private final PaperHomeInfo item;
	final RecommendViewHolder owner;

	RecommendRefreshListener(RecommendViewHolder owner, PaperHomeInfo item) {
		this.owner = owner;
		this.item = item;
	}


	@Override
	public void onClick(View v) {
		owner.loadItems(item.getItems());
	}
}
