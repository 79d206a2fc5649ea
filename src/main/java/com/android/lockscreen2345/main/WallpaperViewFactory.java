/*
 * Supplies a new WallpaperTabViewHolder, built with no arguments, for each String-backed tab cell,
 * whatever view type the adapter requests.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.WallpaperTabViewHolder;
import com.taltatro.core.views.adapter.ViewHolder;
import com.taltatro.core.views.adapter.ViewHolderCreator;

final class WallpaperViewFactory implements ViewHolderCreator<String> {

    final WallpaperMainTab tab;

    WallpaperViewFactory(WallpaperMainTab tab) {
        this.tab = tab;
    }

    @Override
    public ViewHolder<String> createViewHolder(int viewType) {
        return new WallpaperTabViewHolder();
    }
}
