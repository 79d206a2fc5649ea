/*
 * Shows wallpaper categories in a two-column pull-to-refresh grid fed by a CateListTask. onCreate
 * builds the shared pieces: the adapter, the loader and one row LayoutParams. initViews attaches
 * them to the grid. Pull gestures call refresh or loadMore on the loader, and results come back as
 * bus events, matched by CLASS_TAG, that settle the pull view and redraw the adapter. The click
 * listener and the holder factory read the package-private fields here, so onCreate has to run
 * before either is used.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.android.lockscreen2345.base.PullGridViewFragment;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.Category;
import com.android.lockscreen2345.network.CateListTask;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshGridView;
import com.taltatro.core.views.adapter.ItemListAdapter;

/**
 * 壁纸分类
 *
 */
public class CategoryFragment extends PullGridViewFragment {

    /**
     * Given to the loader and compared with each incoming event's tag, so this fragment reacts
     * only to its own requests.
     */
    static final String CLASS_TAG = CategoryFragment.class.getName();
    private final int spacing = DeviceUtils.dipToPx(4.0F);
    private final float itemRatio = 1.6111112F;
    /**
     * Splits the narrower screen side among the columns after taking out columnCount + 1 gaps:
     * both edge paddings plus the gaps between columns, as set in initViews. Example: a side of
     * 1080 px, spacing 12 px and two columns give (1080 - 36) / 2 = 522 px wide, then (int)(522 /
     * itemRatio) = 324 px high.
     */
    private final int itemWidth = (DeviceUtils.getMinScreenSide() - spacing * (columnCount + 1)) / columnCount;
    private final int itemHeight = (int) (itemWidth / itemRatio);
    /**
     * Being static, it already holds 2 when the instance initialisers above read it, even though
     * it is declared after them.
     */
    private static int columnCount = 2;
    ItemListAdapter<Category> adapter;
    CateListTask dataLoader;
    AbsListView.LayoutParams itemLayoutParams;
    ListItemAnimator loadingAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single LayoutParams object that CategoryViewFactory hands to every holder; it has to
        // exist before the factory is set below.
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        loadingAnimator = new ListItemAnimator();
        adapter = new ItemListAdapter<>();
        dataLoader = new CateListTask(CLASS_TAG);
        // The adapter gets the loader's section list, the same list the event handlers and the
        // click listener query.
        adapter.setSectionList(dataLoader.getSectionList());
        adapter.setHolderFactory(new CategoryViewFactory(this));
    }

    @Override
    public final void initViews() {
        super.initViews();
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setNumColumns(columnCount);
        gridView.setPadding(spacing, 0, spacing, 0);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
        // Depends on onCreate having set adapter; before that, the grid would get null.
        gridView.setAdapter(adapter);
    }

    @Override
    public final boolean shouldLoadData() {
        final boolean flag;
        // Parsed as (loader has a non-empty list) || isDataRestored(). If either holds, the
        // existing rows are redrawn and false means no fresh load is needed. A missing or empty
        // list with nothing restored returns true.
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
        // Completion is reported later through the Category event handled below, not through a
        // return value.
        dataLoader.refresh();
    }

    @Override
    public final void onPullUpToRefresh() {
        dataLoader.loadMore();
    }

    @Override
    public final void registerEventSubscriber() {
        // Each onEvent overload takes one event type, and each one ignores events whose tag
        // differs from CLASS_TAG.
        EventBusProvider.attachComponent(this, new EventSubscriber() {

            public void onEvent(Category category) {
                // Tells the pull view whether the list is empty and whether it is the last page,
                // then redraws from the loader's list. The null checks let an event arrive after
                // the view or the adapter has been dropped.
                if (category.tag.equals(CLASS_TAG)) {
                    if (pullRefreshView != null) {
                        ((Simple2345PullRefreshGridView) pullRefreshView).onLoadComplete(dataLoader.getSectionList()
                                .isEmpty(), dataLoader.getSectionList().isLastPage(), false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            public void onEvent(ExceptionEvent event) {
                // A failure event carries the tag of the request that failed; only a matching tag
                // marks the pull view as failed with the event's error.
                if (event.request.getConfig().getTag().equals(CLASS_TAG)) {
                    if (pullRefreshView != null) {
                        ((Simple2345PullRefreshGridView) pullRefreshView).onLoadFailed(event.error);
                    }
                }
            }

            public void onEvent(ToastEvent toastEvent) {
                // A null event, another tag or an empty message shows nothing, and
                // CLASS_TAG.equals keeps a null tag from throwing.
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
            // The animator is kept so it can be reused when views are rebuilt; releaseResources drops
            // it.
            loadingAnimator.cancel();
        }
        // Only the grid lets go of the adapter; the adapter and the loader stay so initViews can
        // attach them again.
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
            // Releases the adapter but keeps the field, so shouldLoadData can still call
            // notifyDataSetChanged on it.
            adapter.release();
        }
        gridView.setAdapter(null);
        // After this, initViews must run again before gridView is used.
        gridView = null;
    }

    @Override
    public final Bundle saveState(Bundle savedState) {
        // Returns null, and restoreState below does nothing, so this class carries no list
        // contents through a saved bundle.
        return null;
    }

    @Override
    public final void restoreState(Bundle savedState) {

    }

    @Override
    public final boolean isLoaderIdle() {
        // A missing loader counts as idle.
        return dataLoader == null ? true : dataLoader.isIdle();
    }
}
