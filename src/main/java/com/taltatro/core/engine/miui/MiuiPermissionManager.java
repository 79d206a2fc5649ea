/*
 * Decides whether the app holds MIUI popup permissions and supplies settings intents through a
 * MiuiEnvironmentBridge built over this manager. The constructor caches the context, a
 * security-center package context, the MIUI version string and the SDK level. The package-private
 * getters refresh the version and SDK values only while they are still empty or -1. hasPermission
 * picks its check by SDK level. hasBackgroundPermission can only be true on MIUI V5, V6 or V7.
 */
package com.taltatro.core.engine.miui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltatro.core.device.CommonTools;

/**
 * Description: 小米权限管理器
 */
public final class MiuiPermissionManager {

    Context context;

    private MiuiEnvironment bridge;

    Context securityCenterContext;

    private String miuiVersion = null;
    private int sdkVersion = -1;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public MiuiPermissionManager(Context context) {
        this.context = context;
        // This is null when the security center package is not installed.
        this.securityCenterContext = MiuiUtils.createSecurityCenterContext(this.context, "com.miui.securitycenter");
        this.miuiVersion = MiuiUtils.getMiuiVersion();
        this.sdkVersion = CommonTools.getSdkVersion();
        // The bridge only stores this reference and reads context, version and SDK level from the
        // manager each time it is asked.
        this.bridge = new MiuiEnvironmentBridge(this);
    }

    final String getMiuiVersion() {
        if (TextUtils.isEmpty(miuiVersion)) {
            this.miuiVersion = MiuiUtils.getMiuiVersion();
        }
        return miuiVersion;
    }

    final int getSdkVersion() {
        // -1 marks an unread SDK level, so a real value is fetched once and then reused.
        if (sdkVersion == -1) {
            this.sdkVersion = CommonTools.getSdkVersion();
        }

        return sdkVersion;
    }

    /**
     * 检测是否获得了弹窗权限
     */
    public final boolean hasPermission() {
        // On SDK 19 and above the app-ops check for operation 24 decides; below that, a bit in
        // ApplicationInfo.flags decides.
        if (getSdkVersion() >= 19) {
            return MiuiUtils.isOpAllowed(context);
        } else {
            return MiuiUtils.hasLegacyFlag(context);
        }
    }


    /**
     * 检测是否获得了后台弹窗权限
     */
    public final boolean hasBackgroundPermission() {
        // Any other version, including null when the property could not be read, gives false.
        if ("V5".equals(getMiuiVersion()) || "V6".equals(getMiuiVersion()) || "V7".equals(getMiuiVersion())) {
            if (getSdkVersion() < 19) {
                return (MiuiUtils.lacksRestrictFlag(context));
            }

            // On SDK 19 and above, operation 50 must report mode 0 through AppOpsChecker.
            return (MiuiUtils.isOpAllowedWithChecker(context, new AppOpsChecker(this.context)));
        }

        return false;
    }

    public final Intent getAutostartIntentFromBridge() {
        return this.bridge.getAutostartIntent();
    }

    public final Intent getPermissionIntentFromBridge() {
        return this.bridge.getPermissionIntent();
    }
}
