/*
 * A click simply finishes the guide activity, leaving next_guideId as it was.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

final class GuideExitListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideExitListener(GuideActivity activity) {
        super();
        guideActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        guideActivity.finish();
    }
}
