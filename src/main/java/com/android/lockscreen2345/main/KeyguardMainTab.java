/*
 * Shows the screen-lock catalogue as a three-column pull-to-refresh grid. A LockListTask tagged
 * with the class name owns the paged data and the section list the adapter displays. Pull gestures
 * call refresh or loadMore, and results, errors and toasts come back as event-bus events filtered
 * by that tag. A receiver for the lock-type-changed broadcast, which the delete screen sends after
 * removing lock modes, is registered in onCreate and unregistered in releaseResources.
 * shouldLoadData and isLoaderIdle report the loader's state to the base fragment.
 */
package com.android.lockscreen2345.main;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.base.PullGridViewFragment;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.network.LockListTask;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshGridView;
import com.taltatro.core.views.adapter.ItemListAdapter;

public class KeyguardMainTab extends PullGridViewFragment {
    ItemListAdapter<ScreenLock.ScreenLockInfo> adapter;
    AbsListView.LayoutParams itemLayoutParams;

    LockListTask dataManager;

    ListItemAnimator itemAnimator;
    /**
     * Tag shared by the load task and the event handlers, so events for other lists are ignored.
     */
    static final String className = KeyguardMainTab.class.getName();

    private BroadcastReceiver refreshReceiver = new KeyguardDataChangeReceiver(this);

    private final float ratio = 0.58f;

    /**
     * Three columns with 3 dp padding on each side and two 3 dp gaps. For example, 1080 px with 9
     * px spacing gives (1080 - 18 - 18) / 3 = 348 px wide and 348 / 0.58 = 600 px high.
     */
    private final int itemWidth = (DeviceUtils.getMinScreenSide() - AppConstants.LayoutDimens.threeDpPx * 2 -
            AppConstants.LayoutDimens.threeDpPx * 2) / 3;

    private final int itemHeight = (int) (itemWidth / ratio);


    public static KeyguardMainTab newInstance() {
        return new KeyguardMainTab();
    }

    @Override
    public void onCreate(Bundle data) {
        super.onCreate(data);

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.LockTypeActions.lockTypeChangedAction);
        // Registered on the host activity; releaseResources undoes it.
        getActivity().registerReceiver(refreshReceiver, filter);

        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);

        itemAnimator = new ListItemAnimator();
        dataManager = new LockListTask(className);

        adapter = new ItemListAdapter<>();
        // The adapter shows the task's own section list, so loaded pages appear after
        // notifyDataSetChanged without any copying.
        adapter.setSectionList(dataManager.getSectionList());
        adapter.setHolderFactory(new KeyguardItemFactory(this));
    }

    @Override
    public final void initViews() {
        super.initViews();
        gridView.setVerticalSpacing(AppConstants.LayoutDimens.threeDpPx);
        gridView.setHorizontalSpacing(AppConstants.LayoutDimens.threeDpPx);
        gridView.setNumColumns(3);
        // Side padding matches the spacing; there is no top or bottom padding.
        gridView.setPadding(AppConstants.LayoutDimens.threeDpPx, 0, AppConstants.LayoutDimens.threeDpPx, 0);

        gridView.setOnItemClickListener(new KeyguardItemClickListener(this));
        gridView.setAdapter(adapter);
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
    public final void pauseLoading() {
        dataManager.pause();
    }

    @Override
    public final void resumeLoading() {
        dataManager.resume();
    }

    @Override
    public final void registerEventSubscriber() {
        EventBusProvider.attachComponent(this, new EventSubscriber() {
            public void onEvent(ScreenLock r) {
                // Only events tagged with this class name count. The pull view is told whether the
                // list is empty and whether the last page was reached, then the grid is redrawn.
                if (r.tag.equals(className)) {
                    if (pullRefreshView != null) {
                        ((Simple2345PullRefreshGridView) pullRefreshView).onLoadComplete(dataManager.getSectionList().isEmpty(),
                                dataManager.getSectionList().isLastPage(), true);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            public void onEvent(ExceptionEvent errorEvent) {
                // Any exception while reading the request tag is swallowed, so an event without a
                // request is simply ignored.
                try {
                    if (errorEvent.request.getConfig().getTag().equals(className)) {
                        if (pullRefreshView != null) {
                            ((Simple2345PullRefreshGridView) pullRefreshView).onLoadFailed(errorEvent.error);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Shows a long toast only for events tagged for this list that carry non-empty text.
            public void onEvent(ToastEvent toast) {
                if (toast != null && className.equals(toast.tag)) {
                    if (!TextUtils.isEmpty(toast.message)) {
                        ToastHelper.showLong(toast.message);
                    }
                }
            }
        });
    }

    @Override
    public final void releaseViews() {
        super.releaseViews();
        if (itemAnimator != null) {
            itemAnimator.cancel();
        }
        gridView.setAdapter(null);
    }

    /**
     * Beyond releaseViews, also drops the animator and grid references, clears the adapter and
     * unregisters the receiver. Unregister errors, such as one thrown when the receiver is no
     * longer registered, are ignored.
     */
    @Override
    public final void releaseResources() {
        super.releaseResources();
        if (itemAnimator != null) {
            itemAnimator.cancel();
            itemAnimator = null;
        }
        if (adapter != null) {
            adapter.clear();
        }
        if (gridView != null) {
            gridView.setAdapter(null);
            gridView = null;
        }

        if (getActivity() != null) {
            try {
                getActivity().unregisterReceiver(refreshReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final Bundle saveState(Bundle savedInstanceState) {
        // Nothing is saved; shouldLoadData reports whether the list must be loaded again.
        return null;
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {

    }


    /**
     * True when there is no task yet or it holds no data.
     */
    @Override
    public final boolean shouldLoadData() {
        if (dataManager == null)
            return true;
        return dataManager.isEmpty();
    }

    @Override
    public final boolean isLoaderIdle() {
        // The loader counts as busy while the task is loading or a refresh runs; the adapter is
        // notified in either case so that rows already loaded are shown.
        if (dataManager != null && !dataManager.isIdle()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return false;
        } else if (isRefreshing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return false;
        } else {
            return true;
        }
    }
}
