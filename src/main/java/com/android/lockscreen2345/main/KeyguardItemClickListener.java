/*
 * When a lock-screen grid item is clicked, plays the tab's item animation on the view and opens
 * ScreenLockDetailActivity. The intent carries the whole loaded list, the clicked position and the
 * paging state, so the detail screen gets the same list and knows where paging stopped.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.model.ScreenLock;

import java.util.ArrayList;
import java.util.List;

/**
 * item点击的时候，需要跳转到锁屏详细页面
 */
final class KeyguardItemClickListener implements AdapterView.OnItemClickListener {
	final KeyguardMainTab tab;

	KeyguardItemClickListener(KeyguardMainTab tab) {
		// C tor
		this.tab = tab;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		tab.itemAnimator.playOn(view);
		view.startAnimation(tab.itemAnimator);
		List<ScreenLock.ScreenLockInfo> data = tab.dataManager.getSectionList().getItems();
		Intent intent = new Intent(tab.getActivity(), ScreenLockDetailActivity.class);
		intent.putExtra("fromType", 1);
		// getItems() must return an ArrayList here, or the cast throws ClassCastException. The
		// position sent below indexes into this same list.
		intent.putParcelableArrayListExtra("ScreenLockInfos", (ArrayList<? extends Parcelable>) data);
		intent.putExtra("mCurrentItemIndex", position);

		// 用于加载更多的
		intent.putExtra("pageNo", tab.dataManager.getSectionList().getPage());
		intent.putExtra("hasMorePage", !tab.dataManager.getSectionList().isLastPage());

		tab.startActivity(intent);
	}
}
