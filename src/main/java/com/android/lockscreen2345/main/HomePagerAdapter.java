/*
 * Pager adapter with a fixed count of five passed to the parent adapter. It asks
 * HomeActivity.getTabFragment for the fragment at each position.
 */
package com.android.lockscreen2345.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.android.lockscreen2345.adapter.MyFragmentPagerAdapter;

final class HomePagerAdapter extends MyFragmentPagerAdapter {
    final HomeActivity activity;

    HomePagerAdapter(HomeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, 5);
        this.activity = activity;
    }

    @Override
    public final Fragment createFragment(int position) {
        return activity.getTabFragment(position);
    }
}
