/*
 * Opens the wallpaper detail screen when a cell in the special album grid is tapped. It plays the
 * fragment's shared item animation on the tapped view. It then hands the detail activity the
 * fragment's whole loaded list, the tapped item and the paging state needed to keep loading that
 * album.
 */
package com.android.lockscreen2345.main.fragment.category;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.DetailActivity;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.taltatro.core.views.adapter.SectionList;

import java.util.ArrayList;

final class SpecialAlbumItemClickListener implements AdapterView.OnItemClickListener {
	final WallpaperOfSpecialAlbumFragment fragment;

    SpecialAlbumItemClickListener(final WallpaperOfSpecialAlbumFragment wallpaperOfSpecialAlbumFragment) {
		this.fragment = wallpaperOfSpecialAlbumFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		this.fragment.itemAnimator.playOn(view);
		final Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		intent.putExtra("intent_source", 2);
		final SectionList<WallpaperInfo> wallpaperList = this.fragment.dataLoader.getSectionList();
		// The cast requires getItems to return an ArrayList, and the tapped position indexes that
		// same list directly.
		intent.putParcelableArrayListExtra("data", (ArrayList<WallpaperInfo>) wallpaperList.getItems());
		intent.putExtra("current_wallpaper", (Parcelable) wallpaperList.getItem(position));
		// The detail screen gets one past the current page, so getPage() returning 3 sends 4.
		// more_page is true unless the loaded list is already on its last page.
		intent.putExtra("page_index", wallpaperList.getPage() + 1);
		intent.putExtra("category_ID", fragment.albumId);
		intent.putExtra("more_page", !wallpaperList.isLastPage());
		this.fragment.openActivity(intent);
	}
}
