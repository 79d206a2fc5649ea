/*
 * Shows two tabs, the local and the online lock-screen lists, and swaps the matching fragment into
 * a single container. Both fragments are created once in onCreate and kept in fragments. selectTab
 * restyles the two tab labels and replaces the container's contents. onClick depends on the two
 * title views' ids having been overwritten with their tab indexes.
 */
package com.android.lockscreen2345.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public class ScreenLockListActivity extends TitleActivity implements
        View.OnClickListener {
    private LinearLayout localTitle;
    private LinearLayout onlineTitle;
    private TextView localTab;
    private TextView onlineTab;

    /**
     * Indexed by tab, 0 local and 1 online; every switch puts the same kept instance back into the
     * container.
     */
    private Fragment fragments[] = new Fragment[TAB_COUNT];

    private static final int TAB_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenlock_list);
        setBackAction(R.string.title_screenlock_list_backward);

        localTab = (TextView) findViewById(R.id.txt_local);
        onlineTab = (TextView) findViewById(R.id.txt_online);

        // the tab index doubles as the view id for onClick
        localTitle = (LinearLayout) findViewById(R.id.title_local);
        localTitle.setId(0);
        localTitle.setOnClickListener(this);

        onlineTitle = (LinearLayout) findViewById(R.id.title_online);
        onlineTitle.setId(1);
        onlineTitle.setOnClickListener(this);

        fragments[0] = new LocalScreenListFragment();
        fragments[1] = new OnlineScreenListFragment();

        // The local tab is shown first.
        selectTab(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * index must be 0 or 1, matching both the styling cases and the fragments array.
     */
    private void selectTab(int index) {
        switch (index) {
        case 0:
            highlightTab(localTab, onlineTab);
            break;
        case 1:
            highlightTab(onlineTab, localTab);
            break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.screenlock_list_container, fragments[index]);
        transaction.commit();
    }

    /**
     * Gives the selected label white text and the selected background and the other label black_3
     * text and the unselected background, and updates both setSelected flags so state-based
     * drawables follow.
     */
    private void highlightTab(TextView selected, TextView unselected) {
        unselected.setSelected(false);
        unselected.setTextColor(getResources()
                .getColor(R.color.black_3));
        unselected
                .setBackgroundResource(R.drawable.screenlock_list_title_bg_unselected);
        selected.setSelected(true);
        selected.setTextColor(getResources().getColor(R.color.white));
        selected.setBackgroundResource(R.drawable.slide_tab_title_bg_selected);
    }

    @Override
    public void onClick(View v) {
        // v.getId() is the tab index because onCreate overwrote the two title ids, and these are
        // the only views using this listener.
        selectTab(v.getId());
    }

}
