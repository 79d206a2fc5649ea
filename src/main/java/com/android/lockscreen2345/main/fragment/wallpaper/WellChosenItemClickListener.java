/*
 * Opens the detail screen for a tapped well-chosen wallpaper after playing the fragment's animator
 * on the cell. The extras are the full loaded list, the tapped item and the loader's paging state.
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

final class WellChosenItemClickListener implements AdapterView.OnItemClickListener {

    final WellChosenFragment fragment;

    WellChosenItemClickListener(WellChosenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadingAnimator.playOn(view);
        List<Wallpaper.WallpaperInfo> data = fragment.dataLoader.getSectionList().getItems();
        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        // Sends 4 here where NewWallpaperItemClickListener sends 3; the remaining extras are the
        // same.
        intent.putExtra("intent_source", 4);
        // Works only while getItems returns an ArrayList; any other List makes this cast throw.
        intent.putParcelableArrayListExtra("data", (ArrayList<Wallpaper.WallpaperInfo>) data);
        // Requires position below data.size(), or get throws.
        intent.putExtra("current_wallpaper", (Parcelable) data.get(position));
        // Current page plus one, so a loaded page 1 sends 2.
        intent.putExtra("page_index", fragment.dataLoader.getSectionList().getPage() + 1);
        // Stays true until the loader reports the last page.
        intent.putExtra("more_page", !fragment.dataLoader.getSectionList().isLastPage());
        fragment.openActivity(intent);
    }

}
