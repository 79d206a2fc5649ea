/*
 * Finishes the guide activity on click; no preference is written.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class GuideFinishListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideFinishListener(GuideActivity activity) {
        super();
        guideActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        guideActivity.finish();
    }
}
