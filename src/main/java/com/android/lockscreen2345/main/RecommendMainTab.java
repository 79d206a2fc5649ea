/*
 * A pull-to-refresh list fragment that shows recommendation sections loaded by a PaperHomeTask.
 * Pulling down calls refresh and pulling up calls loadMore. Results arrive as event-bus events
 * filtered by TAG; the handlers tell the pull view that the load finished or failed, and the
 * adapter redraws. The adapter reads the task's section list directly, so a redraw shows new data.
 * Item sizes are worked out in the constructor and turned into itemLayoutParams in onCreate.
 */
package com.android.lockscreen2345.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.base.PullListViewFragment;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.RecommendList;
import com.android.lockscreen2345.network.PaperHomeTask;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshListView;
import com.taltatro.core.views.adapter.ItemListAdapter;

public class RecommendMainTab extends PullListViewFragment {
    /**
     * Tag given to the task and compared with incoming events; only events with this exact string
     * are handled.
     */
    static final String TAG = RecommendMainTab.class.getName();

    PaperHomeTask dataManager;
    ItemListAdapter<RecommendList> adapter;

    DebouncedClickListener eventListener;
    ListItemAnimator itemAnimator;

    /**
     * Static, so every new instance overwrites them and the latest constructor call wins.
     */
    private static int itemWidth;
    private static int itemHeight;

    FrameLayout.LayoutParams itemLayoutParams;

    public static RecommendMainTab newInstance() {
        return new RecommendMainTab();
    }

    public RecommendMainTab() {
        eventListener = new RecommendBannerClickListener(this);
        // Four gaps of threeDpPx are taken from the shortest screen side, which is then split into
        // three columns. With threeDpPx 9 and minEdge 1080: itemWidth = (1080 - 36) / 3 = 348,
        // itemHeight = 348 * 200 / 116 = 600 by integer division.
        int spaceWidth = AppConstants.LayoutDimens.threeDpPx * 4;
        int minEdge = DeviceUtils.getMinScreenSide();
        itemWidth = (minEdge - spaceWidth) / 3;
        itemHeight = itemWidth * 200 / 116;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the static sizes the constructor has already set.
        itemLayoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        itemAnimator = new ListItemAnimator();
        adapter = new RecommendItemTypeAdapter(this);
        dataManager = new PaperHomeTask(TAG);
        // The adapter works on the task's own section list, so loaded data shows after
        // notifyDataSetChanged with no copying.
        adapter.setSectionList(dataManager.getSectionList());
        adapter.setHolderFactory(new RecommendItemFactory(this));
    }

    @Override
    public final void onPullDownToRefresh() {
        dataManager.refresh();
    }

    @Override
    public final void onPullUpToRefresh() {
        dataManager.loadMore();
    }

    @Override
    public final void registerEventSubscriber() {
        EventBusProvider.attachComponent(this, new EventSubscriber() {
            // Passes to the pull view whether the list is empty and whether the last page was
            // reached, then redraws the rows.
            public void onEvent(RecommendList list) {
                if (list.tag.equals(TAG)) {
                    if (pullRefreshView != null) {
                        Simple2345PullRefreshListView pullRefreshListView = (Simple2345PullRefreshListView) pullRefreshView;
                        pullRefreshListView.onLoadComplete(dataManager.getSectionList().isEmpty(),
                                dataManager.getSectionList().isLastPage(),
                                false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            public void onEvent(ExceptionEvent event) {
                try {
                    // Failures tagged for other screens are skipped; on a match the pull view
                    // receives the error.
                    if (event.request.getConfig().getTag().equals(TAG)) {
                        if (pullRefreshView != null) {
                            Simple2345PullRefreshListView pullRefreshListView = (Simple2345PullRefreshListView) pullRefreshView;
                            pullRefreshListView.onLoadFailed(event.error);
                        }
                    }
                } catch (Exception e) {
                    // events without a complete request are ignored
                }
            }

            public void onEvent(ToastEvent toastEvent) {
                // Null events, other tags and empty messages show no toast.
                if (toastEvent != null && TAG.equals(toastEvent.tag)) {
                    if (!TextUtils.isEmpty(toastEvent.message))
                        ToastHelper.showLong(toastEvent.message);
                }
            }
        });
    }

    /**
     * Cancels running item animations and detaches the adapter from the list; the animator object
     * is kept.
     */
    @Override
    public final void releaseViews() {
        super.releaseViews();
        if (itemAnimator != null)
            itemAnimator.cancel();
        listView.setAdapter(null);
    }

    /**
     * Must run after releaseViews, which uses listView directly, because this leaves listView and
     * itemAnimator null.
     */
    @Override
    public final void releaseResources() {
        super.releaseResources();
        if (itemAnimator != null) {
            itemAnimator.cancel();
            itemAnimator = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        listView.setAdapter(null);
        listView = null;
    }

    @Override
    public final void initViews() {
        super.initViews();
        listView.setAdapter(adapter);
    }

    @Override
    public final Bundle saveState(Bundle args) {
        // Returns null and restoreState does nothing, so nothing of this tab is kept across
        // recreation.
        return null;
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public final boolean isLoaderIdle() {
        // Reports the loader as idle in every case.
        return true;
    }

    @Override
    public final boolean shouldLoadData() {
        // Returns true only when the task has no sections and no refresh is running, e.g. the
        // first show with an empty list.
        if (((dataManager != null && dataManager.getSectionList() != null && !dataManager.getSectionList().isEmpty())
                || isRefreshing())) {
            //如果之前有过数据，那么在第一屏有数据的时候也需要刷新一次界面
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return false;
        } else {
            return true;
        }
    }
}
