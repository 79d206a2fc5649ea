/*
 * Opens the detail screen for a tapped wallpaper. It passes the whole loaded list, the tapped item
 * and the loader's paging state as extras after playing the fragment's animator on the cell.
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

final class NewWallpaperItemClickListener implements AdapterView.OnItemClickListener {

    final NewFragment fragment;

    NewWallpaperItemClickListener(NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.loadingAnimator.playOn(view);
        Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
        // Sends 3 here; WellChosenItemClickListener sends 4 and otherwise puts the same extras.
        intent.putExtra("intent_source", 3);
        List<Wallpaper.WallpaperInfo> data = fragment.dataLoader.getSectionList().getItems();
        // The cast holds only while getItems returns an ArrayList; any other List throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("data", (ArrayList<Wallpaper.WallpaperInfo>) data);
        // position must be below the list size, or data.get throws.
        intent.putExtra("current_wallpaper", (Parcelable) data.get(position));
        // The loader's page plus one; for example, page 2 becomes 3.
        intent.putExtra("page_index", fragment.dataLoader.getSectionList().getPage() + 1);
        // True while the loader reports more pages.
        intent.putExtra("more_page", !fragment.dataLoader.getSectionList().isLastPage());
        fragment.openActivity(intent);
    }

}
