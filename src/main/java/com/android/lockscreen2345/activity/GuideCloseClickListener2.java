/*
 * Close button of GuideActivity; a tap only finishes the guide screen.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class GuideCloseClickListener2 implements View.OnClickListener {

    final GuideActivity activity;

    GuideCloseClickListener2(GuideActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
