/*
 * Handles taps on the special-album list of SpecialAlbumFragment. A tap on a row that lies inside
 * the loader's current data plays the fragment's press animation on that row. It then opens
 * WallpaperOfCategoryActivity for the tapped album, passing the album's id and name.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.main.WallpaperOfCategoryActivity;
import com.android.lockscreen2345.model.SpecialAlbum;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final SpecialAlbumFragment fragment;

    AlbumItemClickListener(SpecialAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        int recommendCount = fragment.loader.getData().getCount();
        // Positions at or beyond the loaded count start nothing, so getItem below is only called
        // with an index inside the data.
        if (position < recommendCount) {
            fragment.loadingIndicator.playPressAnimation(v);

            // The cast relies on the loader's data holding SpecialAlbumInfo items.
            SpecialAlbum.SpecialAlbumInfo info = (SpecialAlbum.SpecialAlbumInfo) fragment.loader.getData().getItem(position);
            Intent intent = new Intent(fragment.getActivity(), WallpaperOfCategoryActivity.class);
            intent.putExtra("category_type", false);
            intent.putExtra("special_album_id", info.id);
            intent.putExtra("special_album_name", info.name);
            fragment.startActivitySafely(intent);
        }
    }
}
