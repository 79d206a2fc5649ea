/*
 * Rebuilds a TabLayout's children from its adapter whenever the data changes. Each tab gets the
 * shared click listener and an id equal to its position, which TabClickListener passes on.
 */
package com.android.lockscreen2345.view;

import android.database.DataSetObserver;
import android.view.View;

final class TabDataObserver extends DataSetObserver {
    final TabLayout owner;

    TabDataObserver(TabLayout tabLayout) {
        this.owner = tabLayout;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // All views are removed first, so rebuilding never duplicates tabs, and getView always
        // gets null so nothing is reused.
        owner.removeAllViews();
        int count = owner.mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tabView = owner.mAdapter.getView(i, null, owner);
            tabView.setOnClickListener(owner.mClickListener);
            tabView.setId(i);
            owner.addView(tabView);
        }
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        owner.postInvalidate();
    }
}
