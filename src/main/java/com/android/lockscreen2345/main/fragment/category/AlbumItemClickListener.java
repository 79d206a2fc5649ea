/*
 * Handles taps in an album's wallpaper grid. It plays the fragment's item animation on the tapped
 * view, then packs the loaded list, the tapped wallpaper and the paging state into an Intent. It
 * opens the detail screen through the fragment's startActivitySafely.
 */
package com.android.lockscreen2345.main.fragment.category;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.DetailActivity;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.views.adapter.ListDataStore;

import java.util.ArrayList;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final WallpaperOfSpecialAlbumFragment fragment;

    AlbumItemClickListener(WallpaperOfSpecialAlbumFragment fragment) {
	this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
	fragment.itemAnimator.playOn(itemView);
	Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
	intent.putExtra("intent_source", 2);

	ListDataStore<Wallpaper.WallpaperInfo> wallpaperData = fragment.request.getDataStore();
	// The cast needs the store's items to be an ArrayList, because putParcelableArrayListExtra
	// accepts only that type.
	ArrayList<Wallpaper.WallpaperInfo> data = (ArrayList<Wallpaper.WallpaperInfo>) wallpaperData.getItems();

	intent.putParcelableArrayListExtra("data", data);
	intent.putExtra("current_wallpaper", (Parcelable) wallpaperData.getItem(position));
	// Sends one past the store's page index, so a store at page 3 sends 4.
	intent.putExtra("page_index", wallpaperData.getPageIndex() + 1);
	intent.putExtra("category_ID", fragment.albumId);
	intent.putExtra("more_page", wallpaperData.getMorePage());
	fragment.startActivitySafely(intent);
    }
}
