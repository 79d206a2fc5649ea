/*
 * Handles a tap on a category cell: it plays the fragment's animator on the tapped view, then
 * opens the category's wallpaper screen.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.main.WallpaperOfCategoryActivity;
import com.android.lockscreen2345.model.Category;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadingAnimator.playOn(view);
        // position is used directly as an index into the loader's items, so grid rows must match
        // that list one to one. The id and the name travel as the "category_id" and
        // "category_name" extras.
        Category category = (Category) fragment.dataLoader.getSectionList().getItems().get(position);
        Intent intent = new Intent(fragment.getActivity(), WallpaperOfCategoryActivity.class);
        intent.putExtra("category_id", category.getCateId());
        intent.putExtra("category_name", category.getCategoryName());

        fragment.openActivity(intent);
    }
}
