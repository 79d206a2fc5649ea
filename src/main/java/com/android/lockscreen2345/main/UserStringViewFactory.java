/*
 * Creates a new WallpaperTabViewHolder for every view type, so all rows in a string list share one
 * layout.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.WallpaperTabViewHolder;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class UserStringViewFactory implements ItemHolderFactory<String> {
    final UserMainTab tab;

    UserStringViewFactory(UserMainTab tab) {
        this.tab = tab;
    }

    @Override
    public ItemHolder<String> createHolder(int viewType) {
        return new WallpaperTabViewHolder();
    }
}
