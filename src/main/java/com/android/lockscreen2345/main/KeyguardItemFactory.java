/*
 * Gives every lock-screen grid cell a LockTypeHolder, whatever the type index. Each holder is
 * built with the fixed first argument 1 and the tab's shared itemLayoutParams, so all cells are
 * the same size.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.LockTypeHolder;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.views.adapter.ItemHolderFactory;
import com.taltatro.core.views.adapter.ItemHolder;

/**
 * 显示锁屏图片
 */
final class KeyguardItemFactory implements ItemHolderFactory<ScreenLock.ScreenLockInfo> {
	final KeyguardMainTab tab;

	KeyguardItemFactory(KeyguardMainTab tab) {
		this.tab = tab;
	}

	@Override
	public ItemHolder<ScreenLock.ScreenLockInfo> createHolder(int typeIndex) {
		return new LockTypeHolder(1, tab.itemLayoutParams);
	}
}
