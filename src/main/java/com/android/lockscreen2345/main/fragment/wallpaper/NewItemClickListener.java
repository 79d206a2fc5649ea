/*
 * Handles taps on NewFragment's wallpaper grid. A tap plays the press animation on the tapped
 * cell, then opens DetailActivity. The intent carries the whole loaded list, the tapped wallpaper,
 * the next page number and the more-pages flag, all read from the fragment's loader.
 */
package com.android.lockscreen2345.main.fragment.wallpaper;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.activity.DetailActivity;
import com.android.lockscreen2345.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

final class NewItemClickListener implements AdapterView.OnItemClickListener {

    final NewFragment fragment;

    NewItemClickListener(NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.loadingIndicator.playPressAnimation(v);

        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        intent.putExtra("intent_source", 3);

        List<Wallpaper.WallpaperInfo> l = fragment.loader.getData().getList();
        // The cast requires the loader to return an ArrayList; any other List implementation makes
        // this line throw ClassCastException.
        intent.putParcelableArrayListExtra("data", (ArrayList<Wallpaper.WallpaperInfo>) l);
        // position indexes the same list, so a position outside it makes l.get throw
        // IndexOutOfBoundsException.
        intent.putExtra("current_wallpaper", (Parcelable) l.get(position));
        // The value sent is one past the loader's current page index; for example, a loader on
        // page 0 sends 1.
        intent.putExtra("page_index", fragment.loader.getData().getPageIndex() + 1);
        intent.putExtra("more_page", fragment.loader.getData().hasMorePage());

        fragment.startActivitySafely(intent);
    }
}
