/*
 * Opens the lock screen detail screen when an item in the user's lock screen list is tapped, after
 * playing the fragment's item animation on it.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.model.ScreenLock;

import java.util.ArrayList;

final class LockerItemClickListener implements AdapterView.OnItemClickListener {

    final MyLockerFragment fragment;

    LockerItemClickListener(MyLockerFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
	fragment.itemAnimator.playOn(itemView);
	Intent intent = new Intent(fragment.getActivity(), ScreenLockDetailActivity.class);
	intent.putExtra("fromType", 0);// 表示从我的锁屏点击进去的
	// The detail screen gets the whole list plus the tapped position as its starting index, not a
	// single item; the list must be an ArrayList for the cast.
	intent.putParcelableArrayListExtra("ScreenLockInfos", (ArrayList<ScreenLock.ScreenLockInfo>) (fragment.lockerData.getItems()));
	intent.putExtra("mCurrentItemIndex", position);
	fragment.startActivitySafely(intent);
    }
}
