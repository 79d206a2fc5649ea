/*
 * A click on this view ends the first run at once through the activity's finishFirstRun.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class FirstRunSkipListener implements View.OnClickListener {
    final FirstRunActivity firstRunActivity;

    FirstRunSkipListener(FirstRunActivity activity) {
        super();
        firstRunActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        firstRunActivity.finishFirstRun();
    }
}
