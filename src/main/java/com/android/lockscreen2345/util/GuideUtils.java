package com.android.lockscreen2345.util;

import android.content.Context;
import android.content.Intent;

import com.android.lockscreen2345.activity.InitialActivity;
import com.android.lockscreen2345.lockscreen.LockerManager;

/**
 * The guide alarm's reminder: while a permission step of the first-run checklist is still open,
 * the checklist is shown again.
 */
public final class GuideUtils {
    public static void showGuide(Context context) {
        LockerManager manager = LockerManager.getInstance();
        if (!manager.isGuideManagerReady()) {
            manager.initGuideManager(context);
        }
        if (!manager.checkGuideAvailable() || !manager.checkOverlayPermission()) {
            Intent intent = new Intent(context, InitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
