/*
 * Shows the newest wallpapers in a three-column pull-to-refresh grid fed by a WallpaperListTask.
 * onCreate sizes the cells and builds the adapter, the loader and the shared LayoutParams.
 * initViews attaches them to the grid. Pull-down refreshes and pull-up loads more. Wallpaper,
 * failure and toast events tagged with CLASS_TAG then settle the pull view or show a message. The
 * click listener and the holder factory read the fragment's package-private fields, so they depend
 * on onCreate having run.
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
 * 最新壁纸
 *
 */
public class NewFragment extends PullGridViewFragment {

    /**
     * Tags the loader's requests; the event handlers drop anything carrying a different tag.
     */
    static final String CLASS_TAG = NewFragment.class.getName();
    private final float itemRatio = 0.58F;
    /**
     * Three columns leave four gaps of threeDpPx: two edge paddings and two gaps between columns.
     * Example: with a side of 1080 px and threeDpPx at 9, the width is (1080 - 36) / 3 = 348 px
     * and the height is (int)(348 / 0.58) = 600 px.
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
        // Built before the factory is set, because each holder takes this object.
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        loadingAnimator = new ListItemAnimator();
        adapter = new ItemListAdapter<>();
        // Same task type as in WellChosenFragment, but with its own address and tag; the third
        // argument is null here.
        dataLoader = new WallpaperListTask(CLASS_TAG,
                "http://api.example/index.php?c=apiPaperCate&d=getInfoByTime", null);
        // The adapter shows the loader's own section list, which the click listener also indexes.
        adapter.setSectionList(dataLoader.getSectionList());
        adapter.setHolderFactory(new NewWallpaperViewFactory(this));
    }

    @Override
    public final void initViews() {
        super.initViews();
        gridView.setVerticalSpacing(LayoutDimens.threeDpPx);
        gridView.setHorizontalSpacing(LayoutDimens.threeDpPx);
        // Has to match the divisor 3 in itemWidth; changing one without the other gives cells of
        // the wrong width.
        gridView.setNumColumns(3);
        gridView.setPadding(LayoutDimens.threeDpPx, 0, LayoutDimens.threeDpPx, 0);
        gridView.setOnItemClickListener(new NewWallpaperItemClickListener(this));
        gridView.setAdapter(adapter);
    }

    @Override
    public final boolean shouldLoadData() {
        final boolean flag;
        // Evaluates as (non-empty loader list) || isDataRestored(). Existing data is redrawn and
        // false is returned; otherwise true asks for a load.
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
        // Results arrive through the Wallpaper event handled below.
        dataLoader.refresh();
    }

    @Override
    public final void onPullUpToRefresh() {
        dataLoader.loadMore();
    }

    @Override
    public final void registerEventSubscriber() {
        EventBusProvider.attachComponent(this, new EventSubscriber() {

            // Passes emptiness and last-page state to the pull view; the third argument is true
            // here but false in CategoryFragment.
            public void onEvent(Wallpaper info) {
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
                // Any exception thrown while reading the tag through event.request or while
                // reporting the failure is caught, so such an event is dropped without notice.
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
                // Shows the message only when the event is non-null, carries this tag and has a
                // non-empty text.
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
            loadingAnimator.cancel();
        }
        // The adapter object survives this, so a later initViews can reattach it.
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
            // Frees the adapter; the field is left set, and shouldLoadData checks it for null
            // before use.
            adapter.release();
        }
        gridView.setAdapter(null);
        // initViews must run again before gridView is touched after this.
        gridView = null;
    }

    @Override
    public final Bundle saveState(Bundle savedState) {
        // Nothing is written into the bundle, and restoreState is empty to match.
        return null;
    }

    @Override
    public final void restoreState(Bundle savedState) {

    }

    @Override
    public final boolean isLoaderIdle() {
        // Reports idle when there is no loader.
        return dataLoader == null ? true : dataLoader.isIdle();
    }
}
