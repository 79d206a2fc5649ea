/*
 * Pager adapter for the wallpaper tab, with a count of four passed to the parent adapter.
 * createFragment builds a new fragment for each call: 0 WellChosenFragment, 1 NewFragment, 2
 * CategoryFragment, 3 SpecialAlbumFragment.
 */
package com.android.lockscreen2345.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.lockscreen2345.adapter.MyFragmentPagerAdapter;
import com.android.lockscreen2345.base.PullViewFragmentBase;
import com.android.lockscreen2345.main.fragment.wallpaper.CategoryFragment;
import com.android.lockscreen2345.main.fragment.wallpaper.NewFragment;
import com.android.lockscreen2345.main.fragment.wallpaper.SpecialAlbumFragment;
import com.android.lockscreen2345.main.fragment.wallpaper.WellChosenFragment;

final class WallpaperPagerAdapter extends MyFragmentPagerAdapter {
    final WallpaperMainTab tab;

    WallpaperPagerAdapter(WallpaperMainTab tab, FragmentManager fragmentManager) {
        super(fragmentManager, 4);
        this.tab = tab;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Stays null for any position outside 0 to 3, and that null is what gets returned.
        PullViewFragmentBase fragment = null;
        switch (position) {
            case 0:
                fragment = new WellChosenFragment();
                break;
            case 1:
                fragment = new NewFragment();
                break;
            case 2:
                fragment = new CategoryFragment();
                break;
            case 3:
                fragment = new SpecialAlbumFragment();
                break;
            default:
                break;
        }
        return fragment;
    }
}
