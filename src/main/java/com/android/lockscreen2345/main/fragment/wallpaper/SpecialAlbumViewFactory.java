/*
 * Makes special album row holders for the fragment's adapter.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import com.android.lockscreen2345.holder.SpecialAlbumHolder;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class SpecialAlbumViewFactory implements ItemHolderFactory<SpecialAlbum.SpecialAlbumInfo> {

    final SpecialAlbumFragment fragment;

    SpecialAlbumViewFactory(SpecialAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ItemHolder<SpecialAlbum.SpecialAlbumInfo> createHolder(int viewType) {
        // viewType is ignored. Every holder gets the fragment's shared LayoutParams and
        // ResizeOptions, both set in onCreate before this factory is registered.
        return new SpecialAlbumHolder(fragment.itemLayoutParams, fragment.resizeOptions);
    }

}
