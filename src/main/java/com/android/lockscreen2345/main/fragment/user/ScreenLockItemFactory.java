/*
 * Builds a LockTypeHolder for each cell of the lock grid, with all holders sharing the fragment's
 * single item layout params.
 */
package com.android.lockscreen2345.main.fragment.user;

import com.android.lockscreen2345.holder.LockTypeHolder;
import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class ScreenLockItemFactory implements ItemHolderFactory<ScreenLockInfo> {
	final MyLockerFragment fragment;

    ScreenLockItemFactory(final MyLockerFragment myLockerFragment) {
		this.fragment = myLockerFragment;
	}

	/**
	 * 创建列表项的Holder
	 */
	@Override
	public final ItemHolder<ScreenLockInfo> createHolder(final int position) {
		// Position is ignored, so every cell gets the same holder with the same size.
		return new LockTypeHolder(0, this.fragment.itemLayoutParams);
	}
}
