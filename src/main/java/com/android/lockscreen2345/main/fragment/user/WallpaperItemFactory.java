/*
 * Builds a MyWallpaperHolder for each cell of the saved wallpaper grid, giving it the fragment's
 * shared cell layout params, image resize size and apply click listener.
 */
package com.android.lockscreen2345.main.fragment.user;

import com.android.lockscreen2345.holder.MyWallpaperHolder;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class WallpaperItemFactory implements ItemHolderFactory<WallpaperInfo> {
	final MyWallpaperFragment fragment;
	WallpaperItemFactory(final MyWallpaperFragment myWallpaperFragment) {
		this.fragment = myWallpaperFragment;
	}

	/**
	 * 创建列表项的Holder
	 */
	@Override
	public final ItemHolder<WallpaperInfo> createHolder(final int position) {
		this.fragment.getActivity();
		// Every holder receives the same three objects, so a change to any of them affects all
		// cells.
		return new MyWallpaperHolder(this.fragment.itemLayoutParams,
				this.fragment.imageSize, this.fragment.applyClickListener);
	}
}
