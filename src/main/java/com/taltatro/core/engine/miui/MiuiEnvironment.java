package com.taltatro.core.engine.miui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * Description: 小米权限环境，提供自启动和权限设置页面的意图
 * <p>
 * The intents are built as PermissionSettingsOpener starts them: KitKat and above go to the
 * security center, older releases to the MIUI permission editor or the system app details page.
 */
public abstract class MiuiEnvironment {

    public abstract Context getContext();

    public abstract String getVersionName();

    public abstract int getSdkInt();

    /**
     * 获取添加到自启动（可信任）列表的意图; null when the MIUI version is unknown below KitKat
     */
    public final Intent getAutostartIntent() {
        if (getSdkInt() >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        return getPermissionEditorIntent();
    }

    /**
     * 获取权限设置页面的意图; null when the MIUI version is unknown from KitKat on
     */
    public final Intent getPermissionIntent() {
        if (getSdkInt() >= Build.VERSION_CODES.KITKAT) {
            return getPermissionEditorIntent();
        }
        final Intent intent = new Intent();
        final String packageName = getContext().getPackageName();
        if (getSdkInt() >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            final String appPkgName = (getSdkInt() == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * V5 targets the settings editor by uid, V6 the security center editor by package name; other
     * versions get the bare action.
     */
    private Intent getPermissionEditorIntent() {
        final String versionName = getVersionName();
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }
        final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        final String packageName = getContext().getPackageName();
        if ("V5".equals(versionName)) {
            try {
                int uid = getContext().getPackageManager().getPackageInfo(packageName, 0).applicationInfo.uid;
                intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
                intent.putExtra("extra_package_uid", uid);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        } else if ("V6".equals(versionName)) {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
