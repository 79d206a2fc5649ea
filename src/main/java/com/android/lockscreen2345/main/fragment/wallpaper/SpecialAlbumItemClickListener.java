/*
 * Handles a tap on a special album row: it plays the fragment's animator and opens the album's
 * wallpaper screen with the album's id and title.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.main.WallpaperOfCategoryActivity;
import com.android.lockscreen2345.model.SpecialAlbum;

final class SpecialAlbumItemClickListener implements AdapterView.OnItemClickListener {

    final SpecialAlbumFragment fragment;

    SpecialAlbumItemClickListener(SpecialAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // Positions at or past the list size do nothing, not even the animation. For example, with
        // 10 albums, position 10 is ignored.
        if (position < fragment.dataLoader.getSectionList().size()) {
            fragment.loadingAnimator.playOn(convertView);
            SpecialAlbum.SpecialAlbumInfo specialAlbum = (SpecialAlbum.SpecialAlbumInfo) fragment.dataLoader.getSectionList().getItem(position);
            Intent intent = new Intent(fragment.getActivity(), WallpaperOfCategoryActivity.class);
            // Sends false under "category_type". CategoryItemClickListener opens the same activity
            // without this extra and uses its own id and name keys.
            intent.putExtra("category_type", false);
            intent.putExtra("special_album_id", specialAlbum.albumId);
            intent.putExtra("special_album_name", specialAlbum.title);

            fragment.openActivity(intent);
        }
    }
}
