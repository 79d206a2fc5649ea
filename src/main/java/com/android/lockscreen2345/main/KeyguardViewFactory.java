/*
 * Creates cells for the keyguard tab's lock-type grid. Each LockTypeViewHolder is built with the
 * constant 1 and with layout params sized from the tab's cellWidth and cellHeight, which must be
 * set before the grid requests views.
 */
package com.android.lockscreen2345.main;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.LockTypeViewHolder;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.views.adapter.ViewHolder;
import com.taltatro.core.views.adapter.ViewHolderCreator;

final class KeyguardViewFactory implements ViewHolderCreator<ScreenLock.ScreenLockInfo> {

    final KeyguardMainTab tab;

    KeyguardViewFactory(KeyguardMainTab tab) {
        this.tab = tab;
    }

    @Override
    public ViewHolder<ScreenLock.ScreenLockInfo> createViewHolder(int type) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(tab.cellWidth, tab.cellHeight);
        return new LockTypeViewHolder(1, lp);
    }
}
