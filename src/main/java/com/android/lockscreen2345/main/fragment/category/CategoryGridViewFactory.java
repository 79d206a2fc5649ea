/*
 * Creates grid cells for a category's wallpapers. Each call, whatever the view type, builds fresh
 * AbsListView layout params from the fragment's itemWidth and itemHeight. The sizes are copied
 * into the params when the holder is made, so a later change to those fields only affects holders
 * made after it.
 */
package com.android.lockscreen2345.main.fragment.category;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.WallpaperViewHolder;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class CategoryGridViewFactory implements ItemHolderFactory<Wallpaper.WallpaperInfo> {
    final WallpaperOfCategoryFragment fragment;

    CategoryGridViewFactory(WallpaperOfCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemHolder<Wallpaper.WallpaperInfo> createHolder(int viewType) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(fragment.itemWidth, fragment.itemHeight);
        return new WallpaperViewHolder(params);
    }
}
