/*
 * Click handler shared by every tab of a DiyPanelView: the clicked view's id is its tab index, and
 * the handler moves the checked state and selectedIndex to that tab, then notifies the selection
 * listener. Clicking the tab that is already selected does nothing.
 */
package com.android.lockscreen2345.view.diy;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class DiyTabClickListener extends DebouncedClickListener {

    final DiyPanelView owner;

    DiyTabClickListener(DiyPanelView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClicked(View v) {
        int i = v.getId();
        if (i != owner.selectedIndex) {
            owner.tabViews[owner.selectedIndex].setChecked(false);
            owner.selectedIndex = i;
            owner.tabViews[owner.selectedIndex].setChecked(true);
            if (owner.selectionListener != null) {
                owner.selectionListener.onTabSelected(i);
            }
        }
    }
}
