package com.taltatro.core.daemon;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Intent;
import android.util.Log;

public class DaemonService {

  /**
   * Starts LockScreenService through the IActivityManager binder rather than a Context. The extra
   * carries bootType 0.
   */
  public static void doStartService() {
    Log.e("Daemon", "--------doStartService-----");

    IActivityManager am = ActivityManagerNative.getDefault();
    Intent intent = new Intent();
    intent.setClassName("com.android.lockscreen2345", "com.android.lockscreen2345.app.LockScreenService");
    intent.setAction("com.taltatro.start_lockscreen_service");
    intent.putExtra("com.taltatro.action.boot_completed", 0);

    if (am == null) {
      Log.e("Daemon", "am start service ,am is null... ");
    } else {
      try {
        // API 35 has only this form of startService (caller, intent, type, requireForeground,
        // callingPackage, callingFeatureId, userId); user 0 is passed. Any failure is only logged.
        am.startService(null, intent, intent.getType(), false, "com.android.lockscreen2345", null, 0);
      } catch (Throwable exception) {
        Log.e("Daemon", "am start service excetion: " + exception.getMessage());
      }
    }
  }
}
