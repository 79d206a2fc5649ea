/*
 * Static device helpers that do not depend on each other, apart from the MIUI result and the debug
 * flag, which are both fixed when the class loads. They cover package uid lookup, keyguard
 * control, time format, running-service checks, ensuring cache directories exist, and launching an
 * assistant activity.
 */
package com.taltatro.core.device;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.storage.cache.CacheDirectory;
import com.taltatro.core.storage.cache.CacheDirectoryManager;
import com.taltatro.core.image.fbcore.common.file.FileUtils;
import com.taltatro.core.image.imagepipeline.imagepipeline.core.ImagePipelineConfig;
import com.taltatro.core.image.worker.loader.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class CommonTools {
  /**
   * Copied once when the class loads, so later changes to AppConfig.debugEnabled are not seen.
   */
  private static boolean debug = AppConfig.debugEnabled;
  private static final boolean miuiRom;


  /**
   * Returns 0 when the package lookup throws NameNotFoundException.
   */
  public static int getAppUid(Context context) {
    try {
      return context.getPackageManager().getApplicationInfo(context.getPackageName(),
          PackageManager.GET_ACTIVITIES).uid;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return 0;
  }

  public static void disableSystemKeyguard(Context context) {
    if (debug) {
      DebugLog.debug("SystemKeyguard", "Start to close System Keyguard:" + System.currentTimeMillis());
    }
    ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("").disableKeyguard();
    if (debug) {
      DebugLog.debug("SystemKeyguard", "End to close System Keyguard:" + System.currentTimeMillis());
    }
  }

  public static boolean is24HourFormat(
      Context context) {
    String m24String = Settings.System.getString(context.getContentResolver(),
        "time_12_24");
    // A missing or empty setting counts as 24-hour; "12" returns false and "24" returns true.
    return (TextUtils.isEmpty(m24String)) || ("24".equals(m24String));
  }

  public static boolean isMiui() {
    return miuiRom;
  }

  private static boolean checkMiui() {
    try {
      BuildProperties props = BuildProperties.getInstance();
      // Needs at least one of three MIUI properties. Then Build.MANUFACTURER must contain
      // "Xiaomi", or Build.MODEL must contain "MI" or "HM" (case-sensitive); e.g. a property
      // present with model "HM NOTE" gives true.
      boolean isMiui = props.getProperty("ro.miui.ui.version.code") != null
          || props.getProperty("ro.miui.ui.version.name") != null
          || props.getProperty("ro.miui.internal.storage") != null;
      if (isMiui) {
        isMiui = Build.MANUFACTURER.contains("Xiaomi");
        if (!isMiui) {
          isMiui = Build.MODEL.contains("MI");
          if (!isMiui) {
            isMiui = Build.MODEL.contains("HM");
          }
        }
      }
      // An IOException from BuildProperties gives false.
      return isMiui;
    } catch (IOException e) {
      //ignore
    }
    return false;
  }


  public static int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  public static void sendBroadcastAction(
      Context context, String action) {
    Intent intent = new Intent();
    intent.setAction(action);
    context.sendBroadcast(intent);
  }

  /**
   * Synchronized on the class; matches only the class name, so a running service with that class
   * name in any package counts.
   */
  public synchronized static boolean isServiceRunning(Context context, String className) {

    ActivityManager activityManager = (ActivityManager)
            context.getSystemService(Context.ACTIVITY_SERVICE);

    // Integer.MAX_VALUE asks for the whole list without a cap.
    List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

    for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
      if (className.equals(serviceInfo.service.getClassName())) {
        if (debug) {
          DebugLog.debug("CommonTools", "LockScreenService is alive....");
        }
        return true;
      }
    }
    if (debug) {
      DebugLog.debug("CommonTools", "LockScreenService have not started...");
    }
    return false;
  }

  public static int getVersionCode() {
    return AppConfig.versionCode;
  }

  public static void forceGc() {
    System.gc();
  }


  static {
    // Runs once when the class is first loaded, so isMiui returns the same value for the whole
    // process.
    miuiRom = CommonTools.checkMiui();
    if (debug)
      DebugLog.verbose("CommonTools", "check current phone is MIUI system :" + miuiRom);
  }

  /**
   * Only makes sure that the image pipeline's main disk cache directory and the other cache
   * directory exist; it deletes nothing.
   */
  public static void clearDiskCache() throws IOException {
    //确保Image disk缓存目录存在
    ImagePipelineConfig defaultConfig = ImageLoader.getInstance().getConfig();
    // When the config or the cache directory is null, that directory is skipped without error.
    if (defaultConfig != null) {
      String name = defaultConfig.getMainDiskCacheConfig().getBaseDirectoryName();
      File root = defaultConfig.getMainDiskCacheConfig().getBaseDirectoryPathSupplier().get();
      File imageDiskDir = new File(root, name);
      ensureDirectory(imageDiskDir);
    }

    //确保其他Disk缓存目录存在
    CacheDirectory traffic = CacheDirectoryManager.getInstance().getCacheDirectory();
    if (traffic != null) {
      String path = traffic.getPath();
      File otherDiskDir = new File(path);
      ensureDirectory(otherDiskDir);
    }
  }

  private static void ensureDirectory(File dir) throws IOException {
    try {
      FileUtils.mkdirs(dir);
    } catch (FileUtils.CreateDirectoryException exception) {
      if (AppConfig.debugEnabled) {
        DebugLog.error("CommonTools", "WRITE_CREATE_DIR createRootDirectoryIfNecessary ");
      }
      // Logs and then rethrows, so the caller of clearDiskCache sees the failure.
      throw exception;
    }
  }

  /**
   * 启动kitkat以上版本的小助手进程
   */
  public static void startAssistantActivity(Context context, boolean b) {
    // KITKAT is API 19; on older versions nothing is launched.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      Intent intent = new Intent();
      intent.setClassName("com.android.lockscreen2345", "com." +
          "android.lockscreen2345.lockscreen.activity.AssistantActivity");
      // Needed to start an activity from a context that is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("finish", b);
      context.startActivity(intent);
    }
  }
}
