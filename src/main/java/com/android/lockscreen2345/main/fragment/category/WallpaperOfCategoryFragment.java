/*
 * Shows one category's wallpapers as a three-column pull-to-refresh grid. onCreate reads
 * category_id from the arguments, sizes the cells, and builds a WallpaperListTask whose section
 * list the adapter shows directly. Pulling down refreshes and pulling up loads more through that
 * task. Results come back as bus events filtered by TAG; these end the pull indicator and redraw
 * the grid. Clicks go to CategoryItemClickListener, which reads dataLoader, categoryId and
 * itemAnimator from this fragment.
 */
package com.android.lockscreen2345.main.fragment.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.android.lockscreen2345.app.AppConstants.LayoutDimens;
import com.android.lockscreen2345.base.PullGridViewFragment;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.network.WallpaperListTask;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.app.SmartActivity;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshGridView;
import com.taltatro.core.views.adapter.ItemListAdapter;

import java.util.HashMap;

/**
 * 目录下的壁纸列表fragment
 */
public class WallpaperOfCategoryFragment extends PullGridViewFragment {
	/**
	 * Every instance of the class shares this value. It tags the loader's requests and filters
	 * incoming bus events.
	 */
	static final String TAG = WallpaperOfCategoryFragment.class.getName();
	WallpaperListTask dataLoader;

	/**
	 * Stays 0 until onCreate or restoreState sets it. Bundle.getInt also yields 0 when the key is
	 * absent.
	 */
	int categoryId = 0;

	ListItemAnimator itemAnimator;
	ItemListAdapter<Wallpaper.WallpaperInfo> wallpaperAdapter;
	AbsListView.LayoutParams itemLayoutParams;

	/**
	 * Cell width divided by cell height. Dividing by 0.58 makes each cell taller than it is wide.
	 */
	private final float ratio = 0.58f;
	private final int itemWidth;
	private final int itemHeight;

	public WallpaperOfCategoryFragment() {
		// Three columns share the row with four gaps. Example: a 1080 px short side with 9 px gaps
		// gives (1080 - 36) / 3 = 348 px wide and 348 / 0.58 = 600 px high. The screen size is
		// read once, at construction.
		itemWidth = (DeviceUtils.getMinScreenSide() - LayoutDimens.threeDpPx * 4) / 3;
		itemHeight = (int) (itemWidth / ratio);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments there is no category to load. The hosting activity is finished, and no
		// loader, adapter or layout params are created.
		if (getArguments() == null) {
			((SmartActivity) getActivity()).finish();
			return;
		}
		Bundle bundle = (Bundle) getArguments();
		if (bundle == null) {
			((SmartActivity) getActivity()).finish();
			return;
		}
		categoryId = bundle.getInt("category_id");
		itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
		itemAnimator = new ListItemAnimator();
		wallpaperAdapter = new ItemListAdapter<Wallpaper.WallpaperInfo>();
		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put("cateId", categoryId);
		dataLoader = new WallpaperListTask(TAG, "http://api.wallpaper.example/index.php?c=apiPaperCate&d=getPaperListByCateId", extras);
		// The adapter shows the loader's own section list, so new results need only
		// notifyDataSetChanged to appear.
		wallpaperAdapter.setSectionList(dataLoader.getSectionList());
		wallpaperAdapter.setHolderFactory(new CategoryWallpaperFactory(this));
		setUserVisibleHint(true);
	}

	@Override
	public final void initViews() {
		super.initViews();
		// The 3 dp spacing and side padding are the four gaps taken out in the constructor, so
		// three cells of itemWidth exactly fill a row.
		gridView.setVerticalSpacing(LayoutDimens.threeDpPx);
		gridView.setHorizontalSpacing(LayoutDimens.threeDpPx);
		gridView.setNumColumns(3);
		gridView.setPadding(LayoutDimens.threeDpPx, 0, LayoutDimens.threeDpPx, 0);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
		gridView.setAdapter(wallpaperAdapter);
	}

	@Override
	public final void onPullDownToRefresh() {
		dataLoader.refresh();
	}

	@Override
	public final void onPullUpToRefresh() {
		dataLoader.loadMore();
	}

	@Override
	public final void pauseLoading() {
		dataLoader.pause();
	}

	@Override
	public final void resumeLoading() {
		dataLoader.resume();
	}

	@Override
	public final void registerEventSubscriber() {
		EventSubscriber subscriber = new EventSubscriber(){
			public void onEvent(Wallpaper event) {
				// Wallpaper events from other lists are ignored. For this list, the indicator is
				// told whether the list is empty and on its last page, and then the rows are
				// redrawn.
				if (event.tag.equals(TAG)) {
					if (pullRefreshView != null) {
						((Simple2345PullRefreshGridView) pullRefreshView).onLoadComplete(dataLoader.getSectionList().isEmpty(), dataLoader.getSectionList().isLastPage(), true);
					}
					if (wallpaperAdapter != null) {
						wallpaperAdapter.notifyDataSetChanged();
					}
				}
			};
			public void onEvent(ExceptionEvent event) {
				try {
					// The tag is reached through the request's config. Any exception on that path
					// leaves the event unhandled.
					if (event.request.getConfig().getTag().equals(TAG)) {
						if (pullRefreshView != null) {
							((Simple2345PullRefreshGridView) pullRefreshView).onLoadFailed(event.error);
						}
					}
				} catch (Exception e) {
				}

			};
			public void onEvent(ToastEvent event) {
				// A toast is shown only for this TAG and only when the message is not empty.
				if (event == null || !TAG.equals(event.tag)) {
					return;
				}
				if (!TextUtils.isEmpty(event.message)) {
					ToastHelper.showLong(event.message);
				}
			};
		};
		EventBusProvider.attachComponent(this, subscriber);
	}

	@Override
	public final void releaseViews() {
		super.releaseViews();
		if (itemAnimator != null) {
			itemAnimator.cancel();
		}
		// The adapter is detached, but itemAnimator and the loaded data are kept for when views
		// are rebuilt. releaseResources also drops the animator and releases the adapter.
		gridView.setAdapter(null);
	}

	@Override
	public final void releaseResources() {
		super.releaseResources();
		if (itemAnimator != null) {
			itemAnimator.cancel();
			itemAnimator = null;
		}
		if (wallpaperAdapter != null) {
			wallpaperAdapter.release();
		}
		gridView.setAdapter(null);
		gridView = null;
	}

	@Override
	public final Bundle saveState(Bundle outState) {
		// Only the category id is kept across state saves. The loaded pages are not saved.
		outState.putInt("key_save_id", categoryId);
		return outState;
	}

	@Override
	public final void restoreState(Bundle saveState) {
		if (saveState != null) {
			categoryId = saveState.getInt("key_save_id");
		}
	}

	@Override
	public final boolean isLoaderIdle() {
		// With no loader, for example after onCreate finished the activity early, the fragment
		// counts as idle.
		if (dataLoader == null) {
			return true;
		}
		return dataLoader.isIdle();
	}

	@Override
	public final boolean shouldLoadData() {
		// If data is already loaded or a refresh is running, the grid is only redrawn and false is
		// returned. A load is requested only when the list is empty or missing and no refresh is
		// under way.
		if ((dataLoader != null && dataLoader.getSectionList() != null && !dataLoader.getSectionList().isEmpty()) || isRefreshing()) {
			if (wallpaperAdapter != null) {
				wallpaperAdapter.notifyDataSetChanged();
			}
			return false;
		}
		return true;
	}
}
