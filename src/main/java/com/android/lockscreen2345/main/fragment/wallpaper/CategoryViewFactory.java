/*
 * Makes the category cell holders that the fragment's adapter asks for.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import com.android.lockscreen2345.holder.WallpaperCategoryHolder;
import com.android.lockscreen2345.model.Category;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class CategoryViewFactory implements ItemHolderFactory<Category> {

    final CategoryFragment fragment;

    CategoryViewFactory(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemHolder<Category> createHolder(int viewType) {
        // viewType is ignored. Every holder gets the same LayoutParams object from the fragment,
        // and that field stays null until the fragment's onCreate has run.
        return new WallpaperCategoryHolder(fragment.itemLayoutParams);
    }
}
