/*
 * Opens DeleteActivity for whichever page the user tab is showing; that tab sits at index 4 of the
 * home activity's tabFragments.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class HomeDeleteClickListener extends DebouncedClickListener {

    final HomeActivity activity;

    HomeDeleteClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View view) {
        if (activity.tabFragments[4] == null) {
            return;
        }

        int currentIndex = ((UserMainTab) activity.tabFragments[4]).getCurrentIndex();
        Intent intent = new Intent(activity, DeleteActivity.class);
        // Page 1 maps to manager_type 1 and page 0 to 16. Any other page, or a missing user tab,
        // starts nothing.
        if (currentIndex == 1) {
            intent.putExtra("manager_type", 1);
        } else if (currentIndex != 0) {
            return;
        } else {
            intent.putExtra("manager_type", 16);
        }
        activity.startActivity(intent);
    }
}
