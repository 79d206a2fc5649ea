/*
 * Forwards a tab click to the TabLayout listener, using the view id as the tab index, which
 * TabDataObserver sets to the position.
 */
package com.android.lockscreen2345.view;

import android.view.View;

final class TabClickListener extends DebouncedClickListener {
    final TabLayout owner;

    TabClickListener(TabLayout tabLayout) {
        super();
        this.owner = tabLayout;
    }

    @Override
    public final void onClicked(View view) {
        if (owner.mListener != null) {
            owner.mListener.onTabSelected(view.getId());
        }
    }
}
