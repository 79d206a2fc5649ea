/*
 * Forwards popup-permission checks and settings intents to a MiuiPermissionManager that each
 * helper creates for itself. Separately, it checks whether this app is an enabled notification
 * listener. isPermissionGranted maps to the manager's foreground check and canShowOverlay to its
 * background check, so canShowOverlay is false outside MIUI V5, V6 and V7.
 */
package com.taltatro.core.engine.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltatro.core.engine.miui.MiuiPermissionManager;

/**
 * Description: 权限帮助类
 */
public final class PermissionHelper {

    private Context context;
    private MiuiPermissionManager security;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public PermissionHelper(final Context context) {
        this.context = context;
        // Creating the manager reads the MIUI version and SDK level and resolves the
        // security-center context at construction time.
        this.security = new MiuiPermissionManager(this.context);
    }

    /**
     * 是否已获取权限
     */
    public final boolean isPermissionGranted() {
        return security.hasPermission();
    }

    /**
     * 是否能够显示悬浮窗
     */
    public final boolean canShowOverlay() {
        return security.hasBackgroundPermission();
    }

    /**
     * 获取添加到可信任列表的意图
     */
    public final Intent getAutostartIntent() {
        return security.getAutostartIntentFromBridge();
    }

    /**
     * 获取权限请求意图
     */
    public final Intent getPermissionIntent() {
        return security.getPermissionIntentFromBridge();
    }

    /**
     * 是否获取到Notification读取权限
     */
    public final boolean isNotificationListenerEnabled() {
        final String packageName = this.context.getPackageName();
        // The secure setting holds enabled listener components as flattened names joined by ':'
        // and may be null or empty when none are enabled.
        final String flat = Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");

        if (!TextUtils.isEmpty(flat)) {
            // Example: "com.a/.Listener:com.b/com.b.Svc" splits into two entries, and a package
            // match on either one returns true.
            final String[] names = flat.split(":");

            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);

                // unflattenFromString returns null for an entry without a '/', and such entries
                // are skipped.
                if (cn != null) {
                    // Only the package is compared, so any listener component of this app counts.
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
