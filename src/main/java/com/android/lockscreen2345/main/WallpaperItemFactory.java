/*
 * Creates a WallpaperTabHolder for each title in the wallpaper tab bar. Every holder shares
 * tabLayoutParams, which onCreate sets before the factory is attached.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.WallpaperTabHolder;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class WallpaperItemFactory implements ItemHolderFactory<String> {
    final WallpaperMainTab tab;

    WallpaperItemFactory(WallpaperMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final ItemHolder<String> createHolder(int position) {
        return new WallpaperTabHolder(tab.tabLayoutParams);
    }
}
