/*
 * Pager adapter that shows one full-screen image page per ScreenLockInfo and, while more pages can
 * be fetched, one extra placeholder page at the end. Views removed by the pager go into a recycle
 * list, and instantiateItem reuses them. The placeholder page works with a PageStateListener: it
 * calls load() when idle, waits while loading, and after a failure shows a refresh image whose tap
 * retries through ImageClickListener. The listener must be set with setStateListener before the
 * placeholder page is first created.
 */
package com.android.lockscreen2345.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.helper.DetailLayoutController;
import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;
import com.taltatro.core.image.drawee.generic.GenericDraweeHierarchy;
import com.taltatro.core.image.worker.loader.DisplayRequest;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

import java.util.ArrayList;
import java.util.List;

public class ScreenLockDetailAdapter extends PagerAdapter {
    /**
     * Selects the image URL in bindImage: 0 for original images, 1 for the picture URL; the
     * constructor overrides this default.
     */
    private int displayMode = 1;
    private int totalPages = 1;
    private boolean hasMore = false;
    private final View.OnClickListener retryClickListener = new ImageClickListener(this);
    private final ArrayList<ScreenLockInfo> items;
    private final List<View> recycledViews;
    /**
     * The last view given to the placeholder page, returned by getPlaceholderView.
     */
    private Simple2345DraweeView placeholderView = null;
    PageStateListener listener;
    private final DetailLayoutController viewTracker;

    public ScreenLockDetailAdapter(int mode, DetailLayoutController viewTracker) {
        this.viewTracker = viewTracker;
        this.displayMode = mode;
        items = new ArrayList<>();
        recycledViews = new ArrayList<>();
    }

    /**
     * Returns false only when both the old and the new lists are empty, and then the pager is not
     * notified; any other call replaces the contents and notifies. A null newItems empties the
     * adapter.
     */
    public final boolean setItems(ArrayList<ScreenLockInfo> newItems, boolean hasMore, int totalPages) {
        boolean changed = false;
        this.hasMore = hasMore;
        this.totalPages = totalPages;
        if (!items.isEmpty()) {
            changed = true;
        }

        items.clear();
        if (newItems != null && !newItems.isEmpty()) {
            items.addAll(newItems);
            changed = true;
        }

        if (changed) {
            notifyDataSetChanged();
            changed = true;
        }
        return changed;
    }

    @Override
    public int getCount() {
        // Example: 10 items with hasMore true and totalPages 3 give 11 pages, the last being the
        // placeholder; with totalPages 1 the count is 10.
        if (hasMore && totalPages > 1) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    /**
     * Returns null for any index outside the list, which is how instantiateItem recognizes the
     * placeholder page at index items.size().
     */
    private ScreenLockInfo getItem(int index) {
        ScreenLockInfo item = null;
        try {
            item = items.get(index);
        } catch (Exception e) {
            // index out of bound
        }
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        // Kept for reuse; instantiateItem takes the oldest recycled view first.
        recycledViews.add(v);
        container.removeView(v);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Simple2345DraweeView drawee;
        if (recycledViews.isEmpty()) {
            drawee = (Simple2345DraweeView) LayoutInflater.from(container.getContext()).inflate(R.layout.screen_detail_bg, null);
        } else {
            View convertView = recycledViews.remove(0);
            // A recycled view of another type is dropped and a new one is inflated.
            if (convertView != null && convertView instanceof Simple2345DraweeView) {
                drawee = (Simple2345DraweeView) convertView;
            } else {
                drawee = (Simple2345DraweeView) LayoutInflater.from(container.getContext()).inflate(R.layout.screen_detail_bg, null);
            }
        }
        drawee.setIsDisallowInterceptTouchEvent(true);
        viewTracker.bindClickListener(drawee);

        ScreenLockInfo item = getItem(position);
        if (item != null) {
            bindImage(drawee, item);
        } else {
            placeholderView = drawee;
            // Clears any image left on a reused view before the placeholder state is applied.
            drawee.setController(null);
            GenericDraweeHierarchy hierachy = drawee.getHierarchy();
            // Three states: while loading the page gets no click handler; after a failure it shows
            // the refresh image with the retry handler; otherwise it shows the loading image and
            // starts a load at once.
            if (listener.isLoading()) {
                drawee.setOnClickListener(null);
            } else if (!listener.isLoading() && listener.isFailed()) {
                drawee.setOnClickListener(retryClickListener);
                hierachy.setPlaceholderImage(R.drawable.detail_refresh);
            } else {
                hierachy.setPlaceholderImage(R.drawable.detail_loading);
                listener.load();
            }
        }

        container.addView(drawee);
        return drawee;
    }

    public final Simple2345DraweeView getPlaceholderView() {
        return placeholderView;
    }

    public final void bindImage(Simple2345DraweeView view, ScreenLockInfo item) {
        if (view == null || item == null) {
            return;
        }

        DisplayRequest displayRequest = null;
        // Mode 0 uses a fixed resource image for default items and the original URL for the rest;
        // mode 1 uses the picture URL; any other mode passes a null request to display.
        switch (displayMode) {
        case 0:
            if (item.isDefault()) {
                ImageLoader.getInstance();
                displayRequest = ImageLoader.createRequest(Uri.parse("res:///2130837617").toString());
            } else {
                ImageLoader.getInstance();
                displayRequest = ImageLoader.createRequest(item.getOriUrl());
            }
            break;
        case 1:
            ImageLoader.getInstance();
            displayRequest = ImageLoader.createRequest(item.getPicUrl());
            break;
        }

        ImageLoader.getInstance().display(view, displayRequest);
    }
    
    public final void setStateListener(PageStateListener listener) {
        this.listener = listener;
    }

    public interface PageStateListener {
        boolean isLoading();

        boolean isFailed();

        void prepareRetry();

        void load();
    }

}
