/*
 * Opens DeleteActivity for the page the user tab is showing. Page 0 sends manager_type 16 and page
 * 1 sends manager_type 1. Nothing opens while slot 4 of tabFragments is empty or when another page
 * index is current.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * 点删除，用户可以做相应的删除。
 */
final class UserDeleteClickListener extends DebouncedClickListener {
	final HomeActivity activity;

	UserDeleteClickListener(HomeActivity activity) {
		// C tor
		this.activity = activity;
	}

	@Override
	public void onClicked(View v) {
		if (activity.tabFragments[4] == null) {
			return;
		}
		// Slot 4 must hold a UserMainTab, or this cast throws ClassCastException.
		UserMainTab UserFragment = (UserMainTab) activity.tabFragments[4];
		int currentItemIndex = UserFragment.getCurrentIndex();
		Intent intent = new Intent(activity, DeleteActivity.class);
		if (currentItemIndex == 1) {
			intent.putExtra("manager_type", 1);
		} else if (currentItemIndex == 0) {
			intent.putExtra("manager_type", 16);
		} else
			return;
		activity.startActivity(intent);
	}

}
