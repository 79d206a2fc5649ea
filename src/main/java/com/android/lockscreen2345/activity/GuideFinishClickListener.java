/*
 * Finish button of GuideActivity; like the close button, a tap only finishes the guide screen.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class GuideFinishClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideFinishClickListener(GuideActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
