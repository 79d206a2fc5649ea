/*
 * On a tab change, clears the chosen image path, records the index and applies
 * DiyType.DISPLAY_ORDER at that index. Its name goes into the edit box, its thumbnail is selected
 * on the preview after a delay, and its layoutFlag sets the position. selectIndex must be a valid
 * index into DISPLAY_ORDER, or the array access throws.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.view.diy.DiyPanelView;
import com.android.lockscreen2345.view.diy.DiyType;

final class DiyTabListener implements DiyPanelView.TabSelectedListener {
    final DIYActivity activity;

    DiyTabListener(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int selectIndex) {
        DIYActivity.clearImagePath(this.activity);
        this.activity.selectedIndex = selectIndex;
        this.activity.contentEdit.setText(DiyType.DISPLAY_ORDER[selectIndex].nameResId);
        this.activity.diyGroup.selectTypeDelayed(DiyType.DISPLAY_ORDER[selectIndex].thumbResId);
        DIYActivity.changePosition(this.activity, DiyType.DISPLAY_ORDER[selectIndex].layoutFlag);
    }
}
