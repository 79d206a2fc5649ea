/*
 * Opens the screens where a user changes this app's permissions or autostart, choosing the target
 * from the API level and MIUI version that a subclass supplies through the four abstract getters.
 * Each public entry point builds an intent and, when it can, starts it: an Activity context uses
 * startActivityForResult with request code 13 for app details or 14 for autostart, and any other
 * context uses a plain startActivity. Launch exceptions are caught and only logged when debug is
 * on, so callers get no error back.
 */
package com.taltatro.core.engine.miui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

/**
 * MIUI 权限设置页面跳转类
 */
public abstract class PermissionSettingsOpener {

    protected abstract Context getContext();

    protected abstract Context getSecurityContext();

    protected abstract String getMiuiVersion();

    protected abstract int getApiLevel();

    /**
     * On KitKat and later this opens the MIUI permission editor. Below that, Gingerbread and up
     * use the public details action with a package URI, and older releases name the
     * InstalledAppDetails class directly.
     */
    final public void openAppDetails() {
        if (getApiLevel() >= Build.VERSION_CODES.KITKAT) {
            openPermissionEditor(13);
        } else {
            final Intent intent = new Intent();
            final int apiVersion = getApiLevel();
            final String packageName = getContext().getPackageName();

            if (apiVersion >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", packageName, null));
            } else {
                // The package name goes under "pkg" on Froyo and under the longer key on earlier
                // releases.
                final String appPkgName = (apiVersion == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, packageName);
            }
            startActivitySafely(getContext(), intent, 13);
        }
    }

    /**
     * The version test is the reverse of openAppDetails: KitKat and later go to the security
     * center activity, while older releases use the permission editor with code 14.
     */
    public final void openAutoStartSettings() {
        if (getApiLevel() >= android.os.Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Uses the subclass's security context rather than getContext(); a null context
                // launches nothing.
                Context c = getSecurityContext();
                if (c != null) {
                    if (c instanceof Activity) {
                        ((Activity) c).startActivityForResult(intent, 14);

                    } else {
                        if (debug) DebugLog.error("MIUI_TAG", "current context is not activity object ,so can not register callback from start new activity...");
                        c.startActivity(intent);
                    }
                } else {
                    if (debug) DebugLog.warn("MIUI_TAG", "openAppAutoStartForKitkatMore context is null:");
                }
            } catch (Exception e) {
                if (debug) DebugLog.warn("MIUI_TAG", "openAppAutoStartForKitkatMore get exception:" + e.getMessage());
            }
        } else {
            openPermissionEditor(14);
        }
    }

    /**
     * Launches nothing when the MIUI version is null or empty. "V5" targets the settings app's
     * editor by uid, "V6" the security center's editor by package name, and any other version
     * still starts an intent carrying only the editor action.
     */
    private void openPermissionEditor(int requestCode) {
        final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        final String miuiVersion = getMiuiVersion();
        if (TextUtils.isEmpty(miuiVersion)) {
            if (debug) DebugLog.warn("MIUI_TAG", "openAppAutoStartForKitkatBelow get MIUI Version Name is null...");
        } else {
            if (debug) DebugLog.debug("MIUI_TAG", "getMIUIVsrsionName :" + miuiVersion);
            final String packageName = getContext().getPackageName();

            if ("V5".equals(miuiVersion)) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getContext().getPackageManager().getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }

                intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
            } else if ("V6".equals(miuiVersion)) {
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", packageName);
            }
            startActivitySafely(getContext(), intent, requestCode);
        }
    }

    /**
     * Read once when the class loads; it gates every log call here, so with it off, failures pass
     * silently.
     */
    private static boolean debug = AppConfig.debug;
    private static void startActivitySafely(Context context, Intent intent, int requestCode) {
        try {
            // NEW_TASK is set before either branch so that a non-Activity context, such as an
            // application context, can start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only an Activity can receive a result, so other contexts fall back to startActivity
            // and the request code is dropped.
            if (context instanceof Activity) {
                // 未指定请求码时使用默认值 4377
                ((Activity) context).startActivityForResult(intent, requestCode == 0 ? 4377 : requestCode);
            } else {
                if (debug) DebugLog.error("MIUI_TAG", "current context is not activity object ,so can not register callback from start new activity...");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            if (debug) DebugLog.warn("MIUI_TAG", " startActivity  exception:" + e.getMessage());
        }
    }
}
