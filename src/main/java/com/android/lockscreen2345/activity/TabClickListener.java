/*
 * Switches TodayNewsActivity between its today and week containers: the chosen container fades in
 * and the other fades out. Clicks on views with any other id do nothing.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class TabClickListener extends DebouncedClickListener {
    final TodayNewsActivity activity;

    TabClickListener(TodayNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        switch (v.getId()) {
        case R.id.today_btn:
            this.activity.weekContainer.startAnimation(this.activity.fadeOutAnimation);
            this.activity.todayContainer.startAnimation(this.activity.fadeInAnimation);

            // Visibility is set in the same call right after the animations start, not when they
            // end, so the final state holds even if an animation is cut short.
            this.activity.weekContainer.setVisibility(View.GONE);
            this.activity.todayContainer.setVisibility(View.VISIBLE);
            break;
        case R.id.week_btn:
            this.activity.todayContainer.startAnimation(this.activity.fadeOutAnimation);
            this.activity.weekContainer.startAnimation(this.activity.fadeInAnimation);

            this.activity.todayContainer.setVisibility(View.GONE);
            this.activity.weekContainer.setVisibility(View.VISIBLE);
            break;
        }
    }
}
