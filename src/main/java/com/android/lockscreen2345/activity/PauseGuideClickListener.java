/*
 * Pauses the lock manager's guide, then opens GuideActivity with guideId 14. The flag 67108864 is
 * Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing GuideActivity in the task are
 * closed.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

final class PauseGuideClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    PauseGuideClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.lockManager.pauseGuide();
        Intent intent = new Intent(this.activity, GuideActivity.class);
        intent.putExtra("guideId", 14);
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
    }
}
