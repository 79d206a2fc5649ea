/*
 * Shows special albums in a pull-to-refresh list fed by a SpecialAlbumTask. onCreate builds the
 * adapter, the loader, the row LayoutParams and the image ResizeOptions that every holder shares.
 * initViews attaches the click listener and the adapter. Pulls call refresh or loadMore, and
 * SpecialAlbum, failure and toast events tagged with CLASS_TAG settle the pull view, redraw the
 * list or show a message.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.AbsListView;

import com.android.lockscreen2345.base.PullListViewFragment;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.network.SpecialAlbumTask;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.ListItemAnimator;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshListView;
import com.taltatro.core.views.adapter.ItemListAdapter;

public class SpecialAlbumFragment extends PullListViewFragment {

    /**
     * Tags the loader and filters every incoming event.
     */
    static final String CLASS_TAG = SpecialAlbumFragment.class.getName();
    /**
     * Computed once at class load. It feeds only the ResizeOptions below; the row height uses
     * imageHeightPx.
     */
    private static final int itemHeightPx = DeviceUtils.dipToPx(140.0F);
    private static final int imageHeightPx = DeviceUtils.dipToPx(100.0F);

    ItemListAdapter<SpecialAlbum.SpecialAlbumInfo> adapter;
    SpecialAlbumTask dataLoader;
    AbsListView.LayoutParams itemLayoutParams;
    ResizeOptions resizeOptions;
    ListItemAnimator loadingAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows span the full width and are imageHeightPx tall.
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageHeightPx);
        loadingAnimator = new ListItemAnimator();
        adapter = new ItemListAdapter<>();
        dataLoader = new SpecialAlbumTask(CLASS_TAG);
        adapter.setSectionList(dataLoader.getSectionList());
        // Built from itemHeightPx then imageHeightPx, and set before the factory, because each
        // holder receives this object.
        resizeOptions = new ResizeOptions(itemHeightPx, imageHeightPx);
        adapter.setHolderFactory(new SpecialAlbumViewFactory(this));
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Unlike the grid fragments, no spacing or column setup is needed, since this is a plain
        // list.
        listView.setOnItemClickListener(new SpecialAlbumItemClickListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public final boolean shouldLoadData() {
        final boolean flag;
        // Evaluates as (non-empty loader list) || isDataRestored(). If either holds, rows are
        // redrawn and no load is requested.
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
        // Results come back through the SpecialAlbum event handled below.
        dataLoader.refresh();
    }

    @Override
    public final void onPullUpToRefresh() {
        dataLoader.loadMore();
    }

    @Override
    public final void registerEventSubscriber() {
        EventBusProvider.attachComponent(this, new EventSubscriber() {

            public void onEvent(SpecialAlbum album) {
                // Passes emptiness and last-page state to the list's pull view, then redraws. The
                // null checks cover events that arrive after release.
                if (album.tag.equals(CLASS_TAG)) {
                    if (pullRefreshView != null) {
                        ((Simple2345PullRefreshListView) pullRefreshView).onLoadComplete(dataLoader.getSectionList()
                                .isEmpty(), dataLoader.getSectionList().isLastPage(), true);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            public void onEvent(ExceptionEvent event) {
                // Any exception while reading the tag or reporting the failure is swallowed, and
                // the event is then ignored.
                try {
                    if (event.request.getConfig().getTag().equals(CLASS_TAG)) {
                        if (pullRefreshView != null) {
                            ((Simple2345PullRefreshListView) pullRefreshView)
                                    .onLoadFailed(event.error);
                        }
                    }
                } catch (Exception ignore) {
                }
            }

            public void onEvent(ToastEvent toastEvent) {
                // Null events, other tags and empty messages show no toast.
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
            // Kept for reuse when views are rebuilt; only releaseResources drops it.
            loadingAnimator.cancel();
        }
        // Only the list lets go of the adapter; the adapter stays for the next initViews.
        listView.setAdapter(null);
    }

    @Override
    public final void releaseResources() {
        super.releaseResources();
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
        if (adapter != null) {
            // Frees the adapter but keeps the reference, which shouldLoadData null-checks.
            adapter.release();
        }
        listView.setAdapter(null);
        // initViews must run before listView is used again.
        listView = null;
    }

    @Override
    public final Bundle saveState(Bundle savedState) {
        // Returns null and writes nothing; restoreState is empty to match.
        return null;
    }

    @Override
    public final void restoreState(Bundle savedState) {

    }

    @Override
    public final boolean isLoaderIdle() {
        // A null loader counts as idle.
        return dataLoader == null ? true : dataLoader.isIdle();
    }
}
