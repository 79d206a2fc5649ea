/*
 * Retry handler for the trailing placeholder page of ScreenLockDetailAdapter; it acts only while
 * the adapter's PageStateListener reports a failure.
 */
package com.android.lockscreen2345.adapter;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

final class ImageClickListener extends DebouncedClickListener {
    final ScreenLockDetailAdapter adapter;

    ImageClickListener(ScreenLockDetailAdapter screenLockDetailAdapter) {
        this.adapter = screenLockDetailAdapter;
    }

    @Override
    public final void onClicked(View view) {
        // It removes itself from the view first so further taps during the retry do nothing,
        // resets the listener's state, swaps in the loading image, then starts the load.
        if (adapter.listener.isFailed()) {
            view.setOnClickListener(null);
            adapter.listener.prepareRetry();
            Simple2345DraweeView draweeView = (Simple2345DraweeView) view.findViewById(R.id.image);
            draweeView.getHierarchy().setPlaceholderImage(R.drawable.detail_loading);
            adapter.listener.load();
        }
    }
}
