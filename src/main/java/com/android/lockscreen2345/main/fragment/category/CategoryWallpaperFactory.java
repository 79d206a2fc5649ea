/*
 * Gives every cell of WallpaperOfCategoryFragment's grid a WallpaperHolder sized by the fragment's
 * itemLayoutParams, and ignores the type index. Those params are created in the fragment's
 * onCreate, so no holder should be made before then.
 */
package com.android.lockscreen2345.main.fragment.category;

import com.android.lockscreen2345.holder.WallpaperHolder;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ItemHolderFactory;
import com.taltatro.core.views.adapter.ItemHolder;

final class CategoryWallpaperFactory implements ItemHolderFactory<Wallpaper.WallpaperInfo> {
	final WallpaperOfCategoryFragment fragment;

	CategoryWallpaperFactory(WallpaperOfCategoryFragment fragment) {
		// C tor
		this.fragment = fragment;
	}

	@Override
	public ItemHolder<Wallpaper.WallpaperInfo> createHolder(int typeIndex) {
		return new WallpaperHolder(fragment.itemLayoutParams);
	}
}
