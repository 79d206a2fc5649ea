/*
 * Builds list item holders for lock screens, sizing each one from the fragment's itemWidth and
 * itemHeight.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.LockTypeViewHolder;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.views.adapter.ViewFactory;
import com.taltatro.core.views.adapter.ViewHolder;

final class LockerViewFactory implements ViewFactory<ScreenLock.ScreenLockInfo> {

    final MyLockerFragment fragment;

    LockerViewFactory(MyLockerFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final ViewHolder<ScreenLock.ScreenLockInfo> createViewHolder(int type) {
	// The view type is ignored, so every holder gets the same layout size, read from the fragment
	// each time a holder is made.
	AbsListView.LayoutParams params = new AbsListView.LayoutParams(fragment.itemWidth,
		fragment.itemHeight);
	return new LockTypeViewHolder(0, params);
    }
}
