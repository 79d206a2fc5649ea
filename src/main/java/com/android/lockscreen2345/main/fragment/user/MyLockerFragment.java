/*
 * Shows the user's screen lock styles from the local database in a three-column grid and opens the
 * lock detail screen when a cell is tapped. The constructor computes the cell size, onCreate
 * builds the adapter, holder factory and list, and initViews wires the grid and registers a
 * receiver that reloads the list when the lock type changes. onResume reloads data and attaches
 * the adapter, while onPageStop unregisters the receiver and detaches the adapter.
 * receiverRegistered keeps the register and unregister calls paired across these callbacks.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.AppConstants.LayoutDimens;
import com.android.lockscreen2345.app.AppConstants.LockTypeActions;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.base.SimpleBaseFragment;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.pullrefresh.GridViewWithHeaderAndFooter;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

public class MyLockerFragment extends SimpleBaseFragment {
	/**
	 * Reused across reloads: refreshData replaces its items, and the click listener reads them by
	 * grid position.
	 */
	SectionList<ScreenLockInfo> screenLockList;
	private ItemListAdapter<ScreenLockInfo> adapter;
	/**
	 * One instance is shared by all holders through ScreenLockItemFactory, so every cell has the
	 * same size.
	 */
	AbsListView.LayoutParams itemLayoutParams;
	ListItemAnimator itemAnimator;
	private GridViewWithHeaderAndFooter gridView;
	/**
	 * 刷新列表的广播接收器，在初始化视图时创建
	 */
	private LockerRefreshReceiver refreshReceiver;
	/**
	 * True from a register until the matching unregister; onResume registers only while it is
	 * false and onPageStop unregisters only while it is true.
	 */
	private boolean receiverRegistered;
	private final float ratio = 0.58f;
	private final int itemWidth;
	private final int itemHeight;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the constructor, so itemWidth and itemHeight are already set.
		this.itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
		this.itemAnimator = new ListItemAnimator();
		this.adapter = new ItemListAdapter<ScreenLockInfo>();

		this.adapter.setHolderFactory(new ScreenLockItemFactory(this));
		this.screenLockList = new SectionList<ScreenLockInfo>();
	}

	public MyLockerFragment() {
        // Subtracts the two side paddings and the two column gaps that initViews sets, then splits
        // the rest over three columns; basing it on the shorter screen side gives the same size in
        // either orientation. Example: a shorter side of 1080 px with threeDpPx 9 gives (1080 -
        // 36) / 3 = 348 px.
        this.itemWidth = (DeviceUtils.getMinScreenSide() - LayoutDimens.threeDpPx * 2 - LayoutDimens.threeDpPx * 2) / 3;
        // Height is width divided by 0.58, truncated to int: 348 / 0.58 gives 600 px.
        this.itemHeight = (int) (this.itemWidth / this.ratio);
    }

	/**
	 * 私有的广播接收器
	 */
	private final class LockerRefreshReceiver extends BroadcastReceiver {
		private LockerRefreshReceiver() {
		}

		/**
		 * 调用此方法处理广播内容
		 */
		@Override
		public final void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			// A lock type change reloads the whole grid from the database.
			if (LockTypeActions.lockTypeChangedAction.equals(action)) {
				MyLockerFragment.this.refreshData();
			} else if (LockTypeActions.lockTypeSwitchAction.equals(action)) {
			}
		}
	}

	/**
	 * 初始化页面视图
	 */
	@Override
	public final void initViews() {
		this.gridView = (GridViewWithHeaderAndFooter) findView(R.id.mGirView);
		this.gridView.setVerticalSpacing(LayoutDimens.threeDpPx);
		this.gridView.setHorizontalSpacing(LayoutDimens.threeDpPx);
		this.gridView.setNumColumns(3);
		this.gridView.setPadding(LayoutDimens.threeDpPx, 0, LayoutDimens.threeDpPx, 0);
		this.gridView.setOnItemClickListener(new ScreenLockItemClickListener(this));
		// The receiver object is created once and reused when the views are built again.
		if (this.refreshReceiver == null) {
			this.refreshReceiver = new LockerRefreshReceiver();
		}
		final IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(LockTypeActions.lockTypeChangedAction);
		SLApplication.getInstance().registerReceiver(this.refreshReceiver, refreshFilter);
		this.receiverRegistered = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers after onPageStop has unregistered; the first resume after initViews skips
		// this because the flag is already true.
		if (this.refreshReceiver != null && !this.receiverRegistered) {
			final IntentFilter refreshFilter = new IntentFilter();
			refreshFilter.addAction(LockTypeActions.lockTypeChangedAction);
			SLApplication.getInstance().registerReceiver(this.refreshReceiver, refreshFilter);
			this.receiverRegistered = true;
		}
		// Reloads on every resume so the grid matches the current database contents, then
		// reattaches the adapter that onPageStop removed.
		refreshData();
		this.gridView.setAdapter(this.adapter);
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Replaces the list's items with what DbQueries.getAllPluginModes returns and tells the
		// adapter to redraw.
		this.screenLockList.setItems(DbQueries.getAllPluginModes());
		this.adapter.setSectionList(this.screenLockList);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onPageStop() {
		if (this.refreshReceiver != null && this.receiverRegistered) {
			SLApplication.getInstance().unregisterReceiver(this.refreshReceiver);
			this.receiverRegistered = false;
		}
		this.gridView.setAdapter(null);
		if (itemAnimator != null) {
			itemAnimator.cancel();
		}
	}

	@Override
	public final void releaseViews() {
		if (this.itemAnimator != null) {
			this.itemAnimator.cancel();
			this.itemAnimator = null;
		}
		if (this.adapter != null) {
			this.adapter.release();
		}
		this.gridView.setAdapter(null);
		this.gridView = null;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.listview_layout;
	}

	@Override
	public final Bundle saveState(final Bundle outState) {
		return null;
	}

	@Override
	public final void onPageHidden() {
	}

	@Override
	public final void restoreState(final Bundle savedInstanceState) {
	}

	@Override
	public final boolean shouldLoadData() {
		return false;
	}

	@Override
	public final void onLazyLoad() {
	}

}
