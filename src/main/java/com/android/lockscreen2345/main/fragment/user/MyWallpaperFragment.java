/*
 * Shows the user's saved wallpapers from the local database in a three-column grid, led by two
 * default entries. The user can open a wallpaper in the detail screen or apply it as the lock
 * screen wallpaper. onCreate builds the adapter, list, holder factory and image size, and
 * initViews wires the grid, loads data and registers a receiver that reloads it when a wallpaper
 * change is broadcast. onPageStop unregisters that receiver and detaches the adapter. Cell taps go
 * to WallpaperItemClickListener, and each cell's apply button goes to the shared
 * applyClickListener, which calls refreshData after saving the choice.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.AppConstants.LayoutDimens;
import com.android.lockscreen2345.app.AppConstants.WallpaperActions;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.base.SimpleBaseFragment;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.pullrefresh.GridViewWithHeaderAndFooter;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

import java.util.ArrayList;

public class MyWallpaperFragment extends SimpleBaseFragment {
	SectionList<WallpaperInfo> wallpaperList;
	private ItemListAdapter<WallpaperInfo> adapter;
	LinearLayout.LayoutParams itemLayoutParams;

	ListItemAnimator itemAnimator;
	/**
	 * Cell width and height, passed to every holder as its image resize options.
	 */
	ResizeOptions imageSize;
	private GridViewWithHeaderAndFooter gridView;

	private WallpaperRefreshReceiver refreshReceiver;
	private final float ratio = 0.58f;
	/**
	 * One listener shared by every cell's apply button; it saves the chosen wallpaper and calls
	 * refreshData.
	 */
	final DebouncedClickListener applyClickListener = new WallpaperApplyClickListener(this);
	private final int itemWidth;

	private final int itemHeight;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
		this.imageSize = new ResizeOptions(itemWidth, itemHeight);
		this.itemAnimator = new ListItemAnimator();
		this.adapter = new ItemListAdapter<WallpaperInfo>();
		this.wallpaperList = new SectionList<WallpaperInfo>();
		this.adapter.setHolderFactory(new WallpaperItemFactory(this));
	}

	public MyWallpaperFragment() {
		super();
		// Same rule as MyLockerFragment: two side paddings plus two column gaps of threeDpPx,
		// split over three columns. A shorter side of 720 px with threeDpPx 6 gives (720 - 24) / 3
		// = 232 px wide and 232 / 0.58 = 400 px tall.
		this.itemWidth = (DeviceUtils.getMinScreenSide() - LayoutDimens.threeDpPx * 4) / 3;
		this.itemHeight = (int) (this.itemWidth / this.ratio);
	}

	/**
	 * 更新数据
	 */
	final void refreshData() {
		// A null result from the database is treated as an empty list, so the two defaults are
		// still added.
		ArrayList<WallpaperInfo> offlineWallpapers = DbQueries.getAllWallpapers();
		if (offlineWallpapers == null) {
			offlineWallpapers = new ArrayList<WallpaperInfo>();
		}
		// 两个默认位置
		offlineWallpapers.add(0, Wallpaper.createDefault());
		// Both defaults go in at index 0, so saved wallpapers start at grid position 2.
		// WallpaperItemClickListener relies on position 0 being the custom-wallpaper entry and
		// shifts the other positions down by one.
		offlineWallpapers.add(0, Wallpaper.createDefault());
		this.wallpaperList.setItems(offlineWallpapers);
		this.adapter.setSectionList(this.wallpaperList);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public final void initViews() {
		this.gridView = (GridViewWithHeaderAndFooter) findView(R.id.mGirView);
		this.gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
		this.gridView.setVerticalSpacing(LayoutDimens.threeDpPx);
		this.gridView.setHorizontalSpacing(LayoutDimens.threeDpPx);
		this.gridView.setNumColumns(3);
		this.gridView.setPadding(LayoutDimens.threeDpPx, 0, LayoutDimens.threeDpPx, 0);
		// Data is loaded before the adapter is attached, so the grid first draws with the current
		// list.
		refreshData();
		this.gridView.setAdapter(this.adapter);
		if (this.refreshReceiver == null) {
			this.refreshReceiver = new WallpaperRefreshReceiver();
		}
		final IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(WallpaperActions.wallpaperChangedAction);
		// This registration is the one that onPageStop unregisters.
		SLApplication.getInstance().registerReceiver(this.refreshReceiver, refreshFilter);
	}

	/**
	 * 私有的广播接收器
	 */
	private final class WallpaperRefreshReceiver extends BroadcastReceiver {

		private WallpaperRefreshReceiver() {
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
			if (WallpaperActions.wallpaperChangedAction.equals(action)) {
				MyWallpaperFragment.this.refreshData();
			}
		}
	}

	@Override
	public final void onPageStop() {
		// Expects the registration made in initViews to still be active.
		SLApplication.getInstance().unregisterReceiver(this.refreshReceiver);
		if (itemAnimator != null) {
			itemAnimator.cancel();
		}
		this.gridView.setAdapter(null);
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
	public final void restoreState(final Bundle savedInstanceState) {
	}

	/**
	 * Changes the alpha of the whole activity window; WallpaperItemClickListener passes 0.5 to dim
	 * it while the custom-wallpaper popup is open.
	 */
	public final void setWindowAlpha(final float alpha) {
		WindowManager.LayoutParams wl = getActivity().getWindow().getAttributes();
		wl.alpha = alpha;
		getActivity().getWindow().setAttributes(wl);
	}

	@Override
	public final boolean shouldLoadData() {
		return false;
	}

	@Override
	public final void onLazyLoad() {
	}

}
