/*
 * A fragment with a ViewPager under a TabLayout whose titles come from R.array.tab_my.
 * currentIndex is the shared selected position: the page listener and the tab listener both write
 * it, saveState and restoreState carry it across recreation, and initViews applies it to both
 * views. Adapters and listeners are made once in onCreate and attached again each time the views
 * are built; releaseViews detaches them before dropping the views.
 */
package com.android.lockscreen2345.main;

import android.os.Bundle;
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

public class UserMainTab extends SimpleBaseFragment {
    LinearLayout.LayoutParams tabLayoutParams;
    private FragmentPagerAdapter pagerAdapter;
    private InterceptEventViewPager.PageScrollListener pageChangeListener;
    private final int pageCount = 2;

    InterceptEventViewPager viewPager;
    TabLayout tabLayout;

    int currentIndex = 0;
    private ItemListAdapter<String> titleAdapter;
    private SectionList<String> titleList;

    public static UserMainTab newInstance() {
        return new UserMainTab();
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT; with weight 1 the tab titles split the row by weight.
        tabLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        tabLayoutParams.weight = 1;
        pagerAdapter = new UserPagerAdapter(this, getChildFragmentManager());
        pageChangeListener = new UserPageChangeListener(this);
        titleAdapter = new ItemListAdapter<String>();
        titleAdapter.setHolderFactory(new UserTabItemFactory(this));
        titleList = new SectionList<String>();
        // Each string becomes one tab title, in array order.
        String[] titles_ = getResources().getStringArray(R.array.tab_my);
        List<String> items = Arrays.asList(titles_);
        titleList.setItems(items);
        titleAdapter.setSectionList(titleList);
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final void releaseViews() {
        // Listener and adapter are cleared before the fields are nulled, so the dropped views keep
        // no callback into this fragment.
        viewPager.setPageListener(null);
        viewPager = null;
        tabLayout.setListener(null);
        tabLayout.setAdapter((BaseAdapter) null);
        tabLayout = null;
    }

    @Override
    public final void releaseResources() {
        pagerAdapter = null;
    }

    @Override
    public final Bundle saveState(Bundle args) {
        // Key must match the one read in restoreState.
        args.putInt("currentIndex", currentIndex);
        return args;
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Applied only when a bundle is given; otherwise the default 0 stays.
            currentIndex = (Integer) savedInstanceState.get("currentIndex");
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_my_tab;
    }

    @Override
    public final void initViews() {
        viewPager = (InterceptEventViewPager) findView(R.id.view_page);
        tabLayout = (TabLayout) findView(R.id.tab);
        tabLayout.setListener(new UserTabSelectListener(this));
        tabLayout.setAdapter(titleAdapter);
        // Tab bar and pager are both set to the same currentIndex, so a restored position shows on
        // both.
        tabLayout.setSelectedTab(currentIndex);

        viewPager.setPageListener(pageChangeListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public final boolean shouldLoadData() {
        // This tab never asks for a data load of its own.
        return false;
    }

    @Override
    public final void onPageHidden() {
    }
}
