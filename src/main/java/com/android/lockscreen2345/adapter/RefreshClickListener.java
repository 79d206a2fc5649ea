package com.android.lockscreen2345.adapter;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

/**
 * isFailed is checked again on click, because the state may have changed since the placeholder was
 * bound.
 */
final class RefreshClickListener extends DebouncedClickListener {
	final ScreenLockDetailAdapter adapter;
	
	RefreshClickListener(ScreenLockDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClicked(View view) {
		if (adapter.listener.isFailed()) {
			// The click listener is cleared first so repeated taps cannot start a second retry.
			// The clicked view or one of its children must carry the id image.
			view.setOnClickListener(null);
			adapter.listener.prepareRetry();
			((Simple2345DraweeView) view.findViewById(R.id.image)).getHierarchy().setPlaceholderImage(R.drawable.detail_loading);
			adapter.listener.load();
		}
	}
}
