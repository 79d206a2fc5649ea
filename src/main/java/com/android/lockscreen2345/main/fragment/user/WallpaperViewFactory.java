/*
 * Builds grid item holders for the user's wallpapers. Each holder is sized from the fragment's
 * itemWidth and itemHeight and wired to a new WallpaperApplyClickListener bound to the fragment.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.MyWallpaperViewHolder;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ViewFactory;
import com.taltatro.core.views.adapter.ViewHolder;

final class WallpaperViewFactory implements ViewFactory<Wallpaper.WallpaperInfo> {

	final MyWallpaperFragment fragment;

	WallpaperViewFactory(MyWallpaperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final ViewHolder<Wallpaper.WallpaperInfo> createViewHolder(int type) {
		// The type argument is unused, so all holders share one size, read from the fragment at
		// the moment each holder is made.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(fragment.itemWidth, fragment.itemHeight);
		// Each holder gets its own apply listener on the fragment.
		WallpaperApplyClickListener applyListener = new WallpaperApplyClickListener(fragment);
		return new MyWallpaperViewHolder(fragment.getActivity(), params, applyListener);
	}
}
