/*
 * Records has_close_systemlock as true, then branches on SettingsActivity.screenLockMode. Mode 1
 * stops the lock manager's guide and opens GuideActivity with guideId 15. Any other mode calls
 * LockerManager.init with the activity and opens guideId 17, and both launches use
 * Intent.FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;

final class SystemLockClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SystemLockClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The preference is written before the branch, so it is set whichever guide opens.
        AppPrefs.putBoolean("has_close_systemlock", true);
        if (this.activity.screenLockMode == 1) {
            this.activity.lockManager.stopGuide();
            Intent intent = new Intent(this.activity, GuideActivity.class);
            intent.putExtra("guideId", 15);
            intent.setFlags(67108864);
            this.activity.startActivity(intent);
            return;
        }
        LockerManager lockerManager = this.activity.lockManager;
        LockerManager.init(this.activity);
        Intent intent = new Intent(this.activity, GuideActivity.class);
        intent.putExtra("guideId", 17);
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
    }
}
