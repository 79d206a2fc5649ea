/*
 * Builds the view holders for the special album grid, each one a WallpaperHolder sized by the
 * fragment's single shared item layout params.
 */
package com.android.lockscreen2345.main.fragment.category;

import com.android.lockscreen2345.holder.WallpaperHolder;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class SpecialAlbumItemFactory implements ItemHolderFactory<WallpaperInfo> {
	final WallpaperOfSpecialAlbumFragment fragment;

    SpecialAlbumItemFactory(final WallpaperOfSpecialAlbumFragment wallpaperOfSpecialAlbumFragment) {
		this.fragment = wallpaperOfSpecialAlbumFragment;
	}

	@Override
	public final ItemHolder<WallpaperInfo> createHolder(final int position) {
		// The position is ignored, so every cell gets the same holder type and size.
		return new WallpaperHolder(this.fragment.itemLayoutParams);
	}
}
