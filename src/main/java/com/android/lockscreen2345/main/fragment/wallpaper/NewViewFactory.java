/*
 * Builds the cell view holders for NewFragment's wallpaper grid. Each call returns a new
 * WallpaperViewHolder sized by the fragment's itemWidth and itemHeight.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.WallpaperViewHolder;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ItemViewHolder;
import com.taltatro.core.views.adapter.ItemViewHolderFactory;

final class NewViewFactory implements ItemViewHolderFactory<Wallpaper.WallpaperInfo> {

    final NewFragment fragment;

    NewViewFactory(NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemViewHolder<Wallpaper.WallpaperInfo> createViewHolder(int viewType) {
        // The width and height are read from the fragment on every call. Holders created after
        // those fields change get the new size, and viewType plays no part.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                fragment.itemWidth,
                fragment.itemHeight
        );

        return new WallpaperViewHolder(lp);
    }
}
