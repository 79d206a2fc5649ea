/*
 * Opens ScreenLockDetailActivity for a tapped cell in MyLockerFragment, passing the fragment's
 * whole lock list and the tapped index so the detail screen starts at that item.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;

import java.util.ArrayList;

final class ScreenLockItemClickListener implements AdapterView.OnItemClickListener {
	final MyLockerFragment fragment;

    ScreenLockItemClickListener(final MyLockerFragment myLockerFragment) {
		this.fragment = myLockerFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// itemAnimator is nulled in releaseViews, so clicks are only handled between onCreate and
		// releaseViews.
		this.fragment.itemAnimator.playOn(view);
		final Intent intent = new Intent(fragment.getActivity(), ScreenLockDetailActivity.class);
		intent.putExtra("fromType", 0);
		// The cast requires getItems to return an ArrayList. The grid position serves directly as
		// the list index because this grid has no leading extra entries.
		intent.putParcelableArrayListExtra("ScreenLockInfos", (ArrayList<ScreenLockInfo>) fragment.screenLockList.getItems());
		intent.putExtra("mCurrentItemIndex", position);
		this.fragment.openActivity(intent);
	}
}
