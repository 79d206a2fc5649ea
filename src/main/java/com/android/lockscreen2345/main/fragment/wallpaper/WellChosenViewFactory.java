/*
 * Makes wallpaper cell holders for WellChosenFragment's adapter.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import com.android.lockscreen2345.holder.WallpaperHolder;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class WellChosenViewFactory implements ItemHolderFactory<Wallpaper.WallpaperInfo> {

    final WellChosenFragment fragment;

    WellChosenViewFactory(WellChosenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemHolder<Wallpaper.WallpaperInfo> createHolder(int viewType) {
        // Ignores viewType. Every holder receives the fragment's one LayoutParams object, which is
        // null until onCreate has run.
        return new WallpaperHolder(fragment.itemLayoutParams);
    }

}
