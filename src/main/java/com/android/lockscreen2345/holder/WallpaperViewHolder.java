/*
 * Supplies one wallpaper item for a list adapter: createView inflates the image layout, applies
 * the layout params given at construction and keeps its image view, then bindData hands that view
 * and the item's image URL to the shared ImageLoader. createView must run before bindData, because
 * bindData draws into the view it saves.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.BaseViewHolder;

public final class WallpaperViewHolder extends BaseViewHolder {
	private ViewGroup.LayoutParams layoutParams;
	private Simple2345DraweeView wallpaperView;

	@Override
	public final void bindData(int position, Object data) {
		// The cast assumes every item given to this holder is a WallpaperInfo; any other type
		// throws ClassCastException.
		Wallpaper.WallpaperInfo info = (Wallpaper.WallpaperInfo) data;
		ImageLoader.getInstance();
		ImageLoadRequest request = ImageLoader.createRequest(info.imageUrl);
		ImageLoader.getInstance().displayRequest(wallpaperView, request);
	}

	public WallpaperViewHolder(ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	@Override
	public final View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.simple2345draweeview, null);
		view.setLayoutParams(layoutParams);

		this.wallpaperView = (Simple2345DraweeView) view.findViewById(R.id.image);
		return view;
	}
}
