/*
 * Fills one lock-screen tile in one of two modes, chosen by the type passed to the constructor.
 * With type 0 the tile loads the preview image and shows an apply mark when the ScreenLockInfo is
 * the current lock. With any other type it loads the thumbnail and shows a download mark when
 * AppSettings reports the item's id as downloaded. createView inflates the tile, applies layout
 * params only when some were given, and caches the views bindData uses.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.data.AppSettings;
import com.taltatro.core.image.drawee.d.a_2;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ViewHolder;

public final class LockTypeViewHolder extends ViewHolder {

	private final ViewGroup.LayoutParams layoutParams;
	/**
	 * 0 selects the preview and current-lock mode; every other value selects the thumbnail and
	 * downloaded mode.
	 */
	private final int type;
	private Simple2345DraweeView image;
	private Simple2345DraweeView markApply;
	private Simple2345DraweeView markDownload;
	private TextView name;

	public LockTypeViewHolder(int type, ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		this.type = type;
	}

	@Override
	public void bindData(int position, Object data) {
		ScreenLock.ScreenLockInfo item = (ScreenLock.ScreenLockInfo) data;
		ImageLoadRequest request = null;
		if (type == 0) {
			request = ImageLoader.getInstance().createRequest(item.getPreviewUrl());
		} else {
			request = ImageLoader.getInstance().createRequest(item.getThumbnailUrl());
		}
		if (request != null) {
			ImageLoader.getInstance().displayRequest(image, request);
		}

		name.setText(item.getName());
		
		if (type == 0) {
			if (item.isCurrent()) {
				// Each mark is given its drawable when shown and is hidden otherwise, so a
				// recycled tile never keeps a stale mark from an earlier item.
				a_2 hierarchy = markApply.getHierarchy();
				markApply.setVisibility(View.VISIBLE);
				hierarchy.a(R.drawable.item_current_selected);
			} else {
				markApply.setVisibility(View.GONE);
			}
		} else {
			if (AppSettings.isDownloaded(item.getId())) {
				a_2 hierarchy = markDownload.getHierarchy();
				markDownload.setVisibility(View.VISIBLE);
				hierarchy.a(R.drawable.is_downloaded);
			} else {
				markDownload.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.list_item_locktype, null);
		// With null params the inflated root has no layout params of its own, so the parent
		// supplies its defaults when the view is added.
		if(layoutParams != null) {
			rootView.setLayoutParams(layoutParams);
		}
		image = (Simple2345DraweeView) rootView.findViewById(R.id.image);
		markApply = (Simple2345DraweeView) rootView.findViewById(R.id.mark_apply);
		markDownload = (Simple2345DraweeView) rootView.findViewById(R.id.mark_download);
		name = (TextView) rootView.findViewById(R.id.name);
		return rootView;
	}
}
