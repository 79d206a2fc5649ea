/*
 * Debounced tap handler for the loading page of DetailActivity's pager adapter; a tap fetches the
 * next batch of wallpapers.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

final class LoadingClickListener extends DebouncedClickListener {

    final DetailActivity.DPagerAdapter adapter;

    LoadingClickListener(DetailActivity.DPagerAdapter p) {
        adapter = p;
    }

    @Override
    public void onClicked(View v) {
        if (adapter.activity.hasMore) {
            // Removing the listener first stops further taps on this page from starting a second
            // load. When hasMore is false, the tap does nothing.
            v.setOnClickListener(null);
            adapter.activity.loadMore();
            // The tapped view must contain a Simple2345DraweeView with id image; its placeholder
            // switches to the loading drawable before the pages refresh.
            Simple2345DraweeView draweeView = (Simple2345DraweeView) v.findViewById(R.id.image);
            draweeView.getHierarchy().setPlaceholderImage(R.drawable.detail_loading);
            adapter.activity.refreshPages();
        }
    }

}
