/*
 * Static helpers for MIUI detection and permission checks. The MIUI version name is read once,
 * when the class initializes, by running getprop and keeping the first output line. Every version
 * query then returns that cached value. The permission checks either test bits in
 * ApplicationInfo.flags or ask an AppOpsChecker for an operation mode, where 0 counts as allowed.
 * createSecurityCenterContext builds a context for another package and yields null when that
 * package is not installed.
 */
package com.taltatro.core.engine.miui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Description: 小米工具类
 */
public final class MiuiUtils {

    /**
     * 调试变量
     */
    static boolean debug = AppConfig.debug;

    /**
     * MIUI版本名
     */
    private static final String miuiVersionName = readMiuiVersion();

    static {
        // Static initializers run in source order, so debug and miuiVersionName are already set
        // when this logs.
        if (debug) {
            DebugLog.verbose("MIUI_TAG", "check current mobile system is MIUI or nor ,if is MIUI get MIUI Version Name:" + miuiVersionName);
        }
    }

    /**
     * 检测操作24是否被允许
     */
    public static boolean isOpAllowed(Context context) {
        return invokeCheckOp(context);
    }

    /**
     * 检测应用是否带有0x8000000标志
     */
    public static boolean hasLegacyFlag(Context context) {
        // The mask keeps only bit 27, so the result is true exactly when that bit is set;
        // 134217728 is the decimal form of 0x8000000.
        return (context.getApplicationInfo().flags & 0x8000000) == 134217728;
    }

    /**
     * 检测应用是否未带有0x40000000标志
     */
    public static boolean lacksRestrictFlag(Context context) {
        // True only when bit 30 of the flags is clear.
        return (context.getApplicationInfo().flags & 0x40000000) == 0;
    }

    /**
     * 通过AppOpsChecker检测操作50是否被允许
     */
    public static boolean isOpAllowedWithChecker(Context context, AppOpsChecker appOpsChecker) {
        // Mode 0 counts as allowed, and any other mode counts as denied.
        return (appOpsChecker.checkOp(50, CommonTools.getAppUid(context), context.getPackageName()) == 0);
    }

    /**
     * 通过AppOpsChecker#checkOp检查操作24，出错时视为未允许
     */
    private static boolean invokeCheckOp(Context context) {
        boolean result = false;
        boolean isMiui = true;
        // Starts at 1 so that if checkOp throws, the mode stays non-zero and the result stays
        // false.
        Integer modeInt = 1;

        try {
            // Any exception is caught here, not only a missing method, and is treated as denied.
            modeInt = new AppOpsChecker(context).checkOp(24, CommonTools.getAppUid(context), context.getPackageName());
        } catch (Exception e1) {
            isMiui = false;
            if (debug) {
                DebugLog.error("MIUI_TAG", "checkOp invoke method checkOp get Exception:" + e1.getMessage());
            }
        }

        if (isMiui && modeInt == 0) {
            result = true;
        }

        return result;
    }

    /**
     * 检测是否安装了MIUI5，6或7
     */
    public static boolean isMiui() {
        // Requires both CommonTools.isMiui and a version of V5, V6 or V7; other MIUI versions
        // report false here.
        return CommonTools.isMiui() && !TextUtils.isEmpty(miuiVersionName) && ("V5".equals(miuiVersionName) || "V6".equals(miuiVersionName) || "V7".equals(miuiVersionName));
    }

    public static boolean isMiuiV5() {
        return !TextUtils.isEmpty(miuiVersionName) && "V5".equals(miuiVersionName);
    }

    public static boolean isMiuiV6() {
        return !TextUtils.isEmpty(miuiVersionName) && "V6".equals(miuiVersionName);
    }

    public static boolean isMiuiV7() {
        return !TextUtils.isEmpty(miuiVersionName) && "V7".equals(miuiVersionName);
    }

    public static String getMiuiVersion() {
        return miuiVersionName;
    }

    /**
     * 通过系统属性获取MIUI版本
     *
     * @return 返回MIUI版本
     */
    private static String readMiuiVersion() {
        BufferedReader bufferedReader = null;
        Process process = null;
        String result = null;

        try {
            // Runs getprop as a child process; if it prints nothing, readLine returns null, and an
            // IOException also leaves result null.
            process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = bufferedReader.readLine();
            // The finally block closes the reader again, which has no further effect once it is
            // closed.
            bufferedReader.close();
        } catch (IOException e) {
            if (debug) {
                DebugLog.error("MIUI_TAG", "Unable to read sysprop ro.miui.ui.version.name get IOException:" + e.getMessage());
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    if (debug) {
                        DebugLog.error("MIUI_TAG", "Exception while closing InputStream", closeError);
                    }
                }
            }
            if (process != null) {
                // Destroying the process in finally ends the child on both the success and failure
                // paths.
                process.destroy();
            }
        }

        return result;
    }

    /**
     * 获取MIUI安全中心的句柄对象
     *
     * @param context 上下文对象
     * @return 返回MIUI安全中心的句柄对象
     */
    public static Context createSecurityCenterContext(Context context, String packageName) {
        Context securityCenterContext = null;
        try {
            // The method returns null when the package is not found.
            securityCenterContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            if (debug) {
                DebugLog.error("MIUI_TAG", "getMIUISecurityCenterContext by Package Name  :" + packageName + "-- get NameNotFoundException" + e.getMessage());
            }
        }

        // On NameNotFoundException this stays null, and MiuiPermissionManager stores that null as
        // its securityCenterContext.
        return securityCenterContext;
    }
}
