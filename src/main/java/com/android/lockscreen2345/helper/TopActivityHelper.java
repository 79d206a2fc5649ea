/*
 * Finds which app is in the foreground and manages the usage-access permission this needs. A
 * lazily created singleton holds the package, activity and, on API 21 and above, usage-stats
 * services; getTopPackage reads usage stats on newer systems and the running-task list on older
 * ones. The static helpers check the usage-stats app op and open a matching settings screen,
 * trying several intents in turn.
 */
package com.android.lockscreen2345.helper;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lockscreen2345.app.SLApplication;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Top Activity Helper
 *
 */
public final class TopActivityHelper {
    /**
     * The lock
     */
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * 单例
     */
    private static TopActivityHelper instance;

    private Context context;
    private PackageManager packageManager;

    private ActivityManager activityManager;
    private UsageStatsManager usageStatsManager;
    private LastUsedComparator comparator;


    private TopActivityHelper() {
        // Context taken from the application object, so the singleton does not depend on any
        // activity.
        this.context = SLApplication.getInstance().getAppContext();
        this.packageManager = this.context.getPackageManager();
        this.activityManager = (ActivityManager) this.context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Usage stats exist from API 21, above KITKAT_WATCH; on older systems the usage-stats
        // manager and comparator stay null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            this.usageStatsManager = (UsageStatsManager) this.context
                    .getSystemService("usagestats");

            this.comparator = new LastUsedComparator();
        }
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static TopActivityHelper getInstance() {
        // Creation runs under the lock, so several threads get the same single instance.
        try {
            lock.lock();
            if (instance == null) {
                instance = new TopActivityHelper();
            }
        } finally {
            lock.unlock();
        }

        return instance;
    }

    /**
     * 获取app名
     *
     * @param packageName 包名
     * @return app label
     */
    public final String getAppLabel(String packageName) {
        // Returns the app's display label, or null when the package cannot be found.
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (AppConfig.debug) {
                DebugLog.warn("TopActivityHelper", "get PackageInfo NameNotFoundException:"
                + e.getMessage());
            }
        }
        return (packageInfo != null) ?
                packageInfo.applicationInfo.loadLabel(this.packageManager).toString() :
                null;
    }

    /**
     * 获取 top activity
     *
     * @return package
     */
    public final String getTopPackage() {
        String packageName = null;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // Missing services give null.
            if (this.usageStatsManager == null || this.comparator == null) {
                return packageName;
            }

            // We get usage stats for the last second
            final long timeNow = System.currentTimeMillis();
            // Only apps used within the last 1000 ms are returned; a null or empty result gives
            // null.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_BEST, timeNow - 1000 * 1, timeNow);

            if (stats == null) {
                return packageName;
            }

            if (stats.size() == 0) {
                return packageName;
            }
            // Newest first, so index 0 is the most recently used package.
            Collections.sort(stats, this.comparator);

            packageName = stats.get(0).getPackageName();
        } else {
            packageName = getRunningTaskPackage();
        }

        return packageName;
    }

    /**
     * 获取 top task 5.0以下
     *
     * @return top activity
     */
    private String getRunningTaskPackage() {
        String result = null;
        List<ActivityManager.RunningTaskInfo> list = null;
        try {
            // Any exception from the system call gives null.
            list = this.activityManager.getRunningTasks(1);
        } catch (Exception e) {
            return result;
        }

        if (list != null && !list.isEmpty()) {
            final ComponentName cn = list.get(0).topActivity;
            result = (cn != null ? cn.getPackageName() : null);
        }
        return result;
    }

    /**
     * 打开使用权限界面 正常状态为0
     *
     * @param context context
     * @return state
     */
    public static int openUsageAccessSettings(Context context) {
        // Returns 0 when the first or second intent opens, 1 when only the security-settings
        // fallback works, and -1 when all fail. Only ActivityNotFoundException moves on to the
        // next try; other errors from the first two calls propagate.
        int result = 0;
        try {
            context.startActivity(new Intent(
                    "android.settings.USAGE_ACCESS_SETTINGS"));
        } catch (ActivityNotFoundException e1) {
            try {
                Intent usageAccessIntent = new Intent(
                        "android.settings.USAGE_ACCESS_SETTINGS");
                // The second try names the settings app's usage-access screen explicitly.
                usageAccessIntent
                        .setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.UsageAccessSettings"));
                context.startActivity(usageAccessIntent);
            } catch (ActivityNotFoundException e2) {
                try {
                    // try to go to security settings screen
                    Intent usageAccessOldIntent = new Intent(
                            "android.settings.USAGE_ACCESS_SETTINGS");
                    usageAccessOldIntent.setComponent(new ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings$SecuritySettingsActivity"));
                    context.startActivity(usageAccessOldIntent);
                    result = 1;
                } catch (Exception e) {
                    if (AppConfig.debug) {
                        DebugLog.error("TopActivity", "open ACTION_USAGE_ACCESS_SETTINGS exception:" + e.getMessage());
                    }
                    result = -1;
                }
            }
        }
        return result;
    }

    /**
     * 检查权限 没有权限为 1
     *
     * @param context context
     * @return state
     */
    public static int checkUsageAccess(Context context) {
        // Returns -1 for one device model without checking, 0 when the usage-stats op is allowed,
        // and 1 otherwise, including when the app's own package cannot be found.
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model) && model.equals("Lenovo K50-t5")) {
            return -1;
        }

        int result = 1;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            // Any mode other than MODE_ALLOWED, such as ignored or default, counts as no access.
            return (mode == AppOpsManager.MODE_ALLOWED) ? 0 : 1;
        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
        return result;
    }

    /**
     * Orders by last time used, newest first: 5000 sorts before 3000 because compare returns -1.
     */
    static final class LastUsedComparator implements Comparator<UsageStats> {
        @Override
        public final int compare(UsageStats lhs, UsageStats rhs) {
            return (lhs.getLastTimeUsed() > rhs.getLastTimeUsed()) ?
                    -1 :
                    ((lhs.getLastTimeUsed() == rhs.getLastTimeUsed()) ? 0 : 1);
        }
    }
}
