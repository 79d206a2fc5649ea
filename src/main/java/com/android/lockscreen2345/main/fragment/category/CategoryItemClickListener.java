/*
 * When a wallpaper in a category grid is clicked, plays the fragment's item animation on the cell
 * and opens DetailActivity. The intent carries the whole loaded list, the clicked item, the paging
 * state and the category id, so the detail screen works on the same category list.
 */
package com.android.lockscreen2345.main.fragment.category;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.DetailActivity;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.SectionList;

import java.util.ArrayList;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final WallpaperOfCategoryFragment fragment;

	CategoryItemClickListener(WallpaperOfCategoryFragment fragment) {
		// C tor
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.itemAnimator.playOn(view);
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		intent.putExtra("intent_source", 1);
		SectionList<Wallpaper.WallpaperInfo> sectionList = fragment.dataLoader.getSectionList();
		intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) sectionList.getItems());
		// getItem(position) must be a Parcelable wallpaper, or this cast throws
		// ClassCastException.
		intent.putExtra("current_wallpaper", (Parcelable) sectionList.getItem(position));
		// The next page to fetch: with page 2 loaded, the intent carries 3.
		// KeyguardItemClickListener instead sends the current page unchanged.
		intent.putExtra("page_index", sectionList.getPage() + 1);
		intent.putExtra("more_page", !sectionList.isLastPage());
		intent.putExtra("category_ID", fragment.categoryId);
		fragment.openActivity(intent);
	}
}
