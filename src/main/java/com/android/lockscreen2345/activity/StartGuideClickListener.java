/*
 * Starts the lock manager's guide, then opens GuideActivity with guideId 13 and
 * Intent.FLAG_ACTIVITY_CLEAR_TOP (67108864); PauseGuideClickListener does the same with pauseGuide
 * and guideId 14.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

final class StartGuideClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    StartGuideClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.lockManager.startGuide();
        Intent intent = new Intent(this.activity, GuideActivity.class);
        intent.putExtra("guideId", 13);
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
    }
}
