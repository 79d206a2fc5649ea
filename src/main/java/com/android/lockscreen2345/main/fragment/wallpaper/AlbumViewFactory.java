/*
 * Builds the row view holders for the special-album list. Each call returns a new AlbumViewHolder
 * that spans the full width and is AlbumViewHolder.IMAGE_HEIGHT tall.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.AlbumViewHolder;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.taltatro.core.views.adapter.ItemViewHolder;
import com.taltatro.core.views.adapter.ItemViewHolderFactory;

final class AlbumViewFactory implements ItemViewHolderFactory<SpecialAlbum.SpecialAlbumInfo> {

    final SpecialAlbumFragment fragment;

    AlbumViewFactory(SpecialAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemViewHolder<SpecialAlbum.SpecialAlbumInfo> createViewHolder(int viewType) {
        // viewType is not read, so every row of the list gets this one fixed-height layout
        // whatever type the adapter asks for.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AlbumViewHolder.IMAGE_HEIGHT
        );

        return new AlbumViewHolder(lp);
    }
}
