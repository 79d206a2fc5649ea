/*
 * A fragment with a ViewPager of four wallpaper pages under a TabLayout whose titles come from
 * R.array.tab_wallpaper. currentIndex is the shared selected position: the page and tab listeners
 * write it, and it is saved and restored with the fragment. initViews sets the tab bar and then
 * the pager to that index and keeps all four pages alive offscreen. When the tab is shown,
 * onPageShown selects the index again and marks the fragment at that position as visible to the
 * user.
 */
package com.android.lockscreen2345.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.SimpleBaseFragment;
import com.android.lockscreen2345.main.widget.InterceptEventViewPager;
import com.android.lockscreen2345.view.TabLayout;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

import java.util.Arrays;
import java.util.List;

public class WallpaperMainTab extends SimpleBaseFragment {
    LinearLayout.LayoutParams tabLayoutParams;
    private FragmentPagerAdapter pagerAdapter;
    private InterceptEventViewPager.PageScrollListener pageChangeListener;
    /**
     * Also used as the offscreen page limit in initViews, so with four pages every page stays
     * created.
     */
    private final int pageCount = 4;

    InterceptEventViewPager viewPager;
    TabLayout tabLayout;

    int currentIndex = 0;
    private ItemListAdapter<String> titleAdapter;
    private SectionList<String> titleList;

    public static WallpaperMainTab newInstance() {
        return new WallpaperMainTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        tabLayoutParams.weight = 1;
        pagerAdapter = new WallpaperPagerAdapter(this, getChildFragmentManager());
        pageChangeListener = new WallpaperPageChangeListener(this);
        titleAdapter = new ItemListAdapter<String>();
        titleList = new SectionList<String>();
        String[] titles_ = getResources().getStringArray(R.array.tab_wallpaper);
        List<String> items = Arrays.asList(titles_);
        titleList.setItems(items);
        titleAdapter.setSectionList(titleList);
        titleAdapter.setHolderFactory(new WallpaperItemFactory(this));
    }

    @Override
    public final void onAttachActivity(Activity activity) {
    }

    @Override
    public final void onPageShown() {
        // Does nothing unless both exist, e.g. before initViews or after releaseViews and
        // releaseResources.
        if (viewPager != null && pagerAdapter != null) {
            viewPager.setCurrentItem(currentIndex);
            // The fragment at currentIndex is told it is now visible through
            // setUserVisibleHint(true).
            Fragment selectedFragment = pagerAdapter.getItem(currentIndex);
            selectedFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public final void releaseViews() {
        // Only the pager is dropped here. tabLayout is kept until releaseResources.
        viewPager.setPageListener(null);
        viewPager = null;
    }

    @Override
    public final void releaseResources() {
        pagerAdapter = null;
        // tabLayout is cleared here and not in releaseViews, so it must still be set when this
        // runs.
        tabLayout.setListener(null);
        tabLayout.setAdapter((BaseAdapter) null);
        tabLayout = null;
    }

    @Override
    public final Bundle saveState(Bundle args) {
        // Key must match the one read in restoreState.
        args.putInt("key_save_current_index", currentIndex);
        return args;
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is missing, so the first page is the fallback.
            currentIndex = savedInstanceState.getInt("key_save_current_index");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_wallpaper_tab;
    }

    @Override
    public final void initViews() {
        viewPager = (InterceptEventViewPager) findView(R.id.view_page);
        tabLayout = (TabLayout) findView(R.id.tab);
        tabLayout.setListener(new WallpaperTabSelectListener(this));
        tabLayout.setAdapter(titleAdapter);
        tabLayout.setSelectedTab(currentIndex);

        viewPager.setPageListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        // Limit of four, from pageCount, keeps every page's fragment alive while others are shown.
        viewPager.setOffscreenPageLimit(pageCount);
    }

    @Override
    public final boolean shouldLoadData() {
        return false;
    }

    @Override
    public final void onPageHidden() {
    }
}
