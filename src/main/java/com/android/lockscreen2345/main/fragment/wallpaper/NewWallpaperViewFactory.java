/*
 * Makes wallpaper cell holders for NewFragment's adapter.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import com.android.lockscreen2345.holder.WallpaperHolder;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class NewWallpaperViewFactory implements ItemHolderFactory<Wallpaper.WallpaperInfo> {

    final NewFragment fragment;

    NewWallpaperViewFactory(NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemHolder<Wallpaper.WallpaperInfo> createHolder(int viewType) {
        // viewType is ignored. Every holder shares the fragment's single LayoutParams, which is
        // set in onCreate before this factory is registered.
        return new WallpaperHolder(fragment.itemLayoutParams);
    }

}
