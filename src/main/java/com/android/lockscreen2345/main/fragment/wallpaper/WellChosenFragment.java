/*
 * Shows well-chosen wallpapers in a three-column pull-to-refresh grid fed by a WallpaperListTask.
 * onCreate builds the adapter, the loader and the shared cell LayoutParams. initViews wires the
 * grid to them. Pull-down refreshes and pull-up loads the next page. Events carrying CLASS_TAG
 * then finish or fail the pull view, redraw the grid or show a toast. The click listener and the
 * holder factory use the package-private fields, so onCreate has to come first.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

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
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshGridView;
import com.taltatro.core.views.adapter.ItemListAdapter;

/**
 * 精选壁纸
 *
 */
public class WellChosenFragment extends PullGridViewFragment {

    /**
     * The loader carries this tag, and each event handler compares against it.
     */
    static final String CLASS_TAG = WellChosenFragment.class.getName();
    private final float itemRatio = 0.58F;
    /**
     * Four gaps of threeDpPx, two edges and two between cells, come off the narrower side before
     * dividing by 3. Example: 1080 px with threeDpPx at 9 gives 348 px wide and (int)(348 / 0.58)
     * = 600 px high.
     */
    private final int itemWidth = (DeviceUtils.getMinScreenSide() - LayoutDimens.threeDpPx * 4) / 3;
    private final int itemHeight = (int) (itemWidth / itemRatio);
    ItemListAdapter<Wallpaper.WallpaperInfo> adapter;
    WallpaperListTask dataLoader;
    AbsListView.LayoutParams itemLayoutParams;
    ListItemAnimator loadingAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One shared instance for all holders, created before the factory that hands it out.
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        loadingAnimator = new ListItemAnimator();
        adapter = new ItemListAdapter<>();
        // Same task type as NewFragment, with a different address and this fragment's tag; the
        // third argument is null.
        dataLoader = new WallpaperListTask(CLASS_TAG,
                "http://api.example/index.php?c=apiPaperCate&d=getInfoByChoice", null);
        // The click listener later indexes this same section list.
        adapter.setSectionList(dataLoader.getSectionList());
        adapter.setHolderFactory(new WellChosenViewFactory(this));
    }

    @Override
    public final void initViews() {
        super.initViews();
        gridView.setVerticalSpacing(LayoutDimens.threeDpPx);
        gridView.setHorizontalSpacing(LayoutDimens.threeDpPx);
        // Must stay equal to the divisor 3 in itemWidth for the cells to fit the row.
        gridView.setNumColumns(3);
        gridView.setPadding(LayoutDimens.threeDpPx, 0, LayoutDimens.threeDpPx, 0);
        gridView.setOnItemClickListener(new WellChosenItemClickListener(this));
        gridView.setAdapter(adapter);
    }

    @Override
    public final boolean shouldLoadData() {
        final boolean flag;
        // Evaluates as (non-empty loader list) || isDataRestored(). Redrawn existing data returns
        // false; an empty state with nothing restored returns true.
        if (dataLoader != null && dataLoader.getSectionList() != null && !dataLoader.getSectionList().isEmpty() || isDataRestored()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public final void onPullDownToRefresh() {
        // The outcome arrives as a Wallpaper or ExceptionEvent handled below.
        dataLoader.refresh();
    }

    @Override
    public final void onPullUpToRefresh() {
        dataLoader.loadMore();
    }

    @Override
    public final void registerEventSubscriber() {
        EventBusProvider.attachComponent(this, new EventSubscriber() {

            public void onEvent(Wallpaper info) {
                // Reports empty and last-page state to the pull view with true as the third
                // argument, then redraws the adapter.
                if (info.tag.equals(CLASS_TAG)) {
                    if (pullRefreshView != null) {
                        ((Simple2345PullRefreshGridView) pullRefreshView).onLoadComplete(dataLoader.getSectionList()
                                .isEmpty(), dataLoader.getSectionList().isLastPage(), true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            public void onEvent(ExceptionEvent event) {
                // Exceptions from the tag lookup or from the pull view are caught and discarded,
                // so such a failure event has no effect.
                try {
                    if (event.request.getConfig().getTag().equals(CLASS_TAG)) {
                        if (pullRefreshView != null) {
                            ((Simple2345PullRefreshGridView) pullRefreshView).onLoadFailed(event.error);
                        }
                    }
                } catch (Exception ignore) {
                }
            }

            public void onEvent(ToastEvent toastEvent) {
                // Needs a non-null event, a matching tag and a non-empty message before a toast is
                // shown.
                if (toastEvent != null && CLASS_TAG.equals(toastEvent.tag)
                        && !TextUtils.isEmpty(toastEvent.message)) {
                    ToastHelper.showLong(toastEvent.message);
                }
            }


        });
    }

    @Override
    public final void releaseViews() {
        super.releaseViews();
        if (loadingAnimator != null) {
            // The animator stays for reuse; releaseResources cancels and drops it.
            loadingAnimator.cancel();
        }
        // Detaches only the adapter from the grid; the adapter survives for the next initViews.
        gridView.setAdapter(null);
    }

    @Override
    public final void releaseResources() {
        super.releaseResources();
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (adapter != null) {
            // The adapter is released but the field stays set, and shouldLoadData guards it with a
            // null check.
            adapter.release();
        }
        gridView.setAdapter(null);
        // initViews must run again before any later use of gridView.
        gridView = null;
    }

    @Override
    public final Bundle saveState(Bundle savedState) {
        // Writes nothing into the bundle; restoreState is empty.
        return null;
    }

    @Override
    public final void restoreState(Bundle savedState) {

    }

    @Override
    public final boolean isLoaderIdle() {
        // Without a loader the fragment reports idle.
        return dataLoader == null ? true : dataLoader.isIdle();
    }
}
