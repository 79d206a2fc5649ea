/*
 * Handles a click on the tips text by choosing a destination from tips.tipType. Type 1 opens
 * InitialActivity and nothing else. Types 2 to 5 take a settings intent from LockerManager plus a
 * numeric guide id. When that intent is non-null, the settings screen is started first and
 * GuideActivity second, carrying the id under "guideId".
 */
package com.android.lockscreen2345.view;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.GuideActivity;
import com.android.lockscreen2345.activity.InitialActivity;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.util.ToastHelper;

final class TipsClickListener implements View.OnClickListener {

    final NotificationTipsView tips;

    TipsClickListener(NotificationTipsView tips) {
        this.tips = tips;
    }

    @Override
    public final void onClick(View v) {
        Intent moduleIntent = null;
        int moduleId = -1;
        Intent intent = new Intent(tips.activity, GuideActivity.class);
        // CLEAR_TOP reuses an existing GuideActivity in the task by finishing the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (tips.tipType) {
            case 1: {
                moduleIntent = new Intent(tips.activity, InitialActivity.class);
                moduleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tips.activity.startActivity(moduleIntent);
            }
            break;
            case 2: {
                if (LockerManager.isMiui()) {
                    moduleId = 15;
                    moduleIntent = tips.lockerManager.getDevSettingsIntent();
                } else {
                    moduleId = 17;
                    moduleIntent = LockerManager.getUnlockSettingsIntent();
                }
            }
            break;
            case 3: {
                moduleId = 100;
                moduleIntent = tips.lockerManager.getNotificationListenerIntent();
            }
            break;
            case 4: {
                moduleId = 13;
                moduleIntent = tips.lockerManager.getAutostartIntent();
            }
            break;
            case 5: {
                moduleId = 14;
                moduleIntent = tips.lockerManager.getPermissionIntent();
            }
        }
        // Type 1 never gets here because moduleId stays -1. For types 2 to 5, a null intent skips
        // both launches, and tipType 0 does nothing at all.
        if (moduleIntent != null && moduleId != -1) {
            moduleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the settings screen cannot be started, a toast reports it, but GuideActivity is
            // still opened afterwards.
            try {
                tips.activity.startActivity(moduleIntent);
            } catch (Exception e) {
                ToastHelper.showLong(R.string.str_jump_failed);
            }
            intent.putExtra("guideId", moduleId);
            tips.activity.startActivity(intent);
        }
    }
}
