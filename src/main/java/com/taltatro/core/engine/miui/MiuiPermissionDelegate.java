/*
 * Adapts a MiuiPermissionManager to PermissionSettingsOpener by forwarding each of the four
 * lookups to the manager, so the opener's launch logic uses the manager's contexts, MIUI version
 * and SDK level.
 */
package com.taltatro.core.engine.miui;

import android.content.Context;

final class MiuiPermissionDelegate extends PermissionSettingsOpener {

    final MiuiPermissionManager manager;

    MiuiPermissionDelegate(MiuiPermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public final Context getSecurityContext() {
        return manager.securityCenterContext;
    }

    @Override
    public final Context getContext() {
        return manager.context;
    }

    @Override
    public final String getMiuiVersion() {
        return manager.getMiuiVersion();
    }

    @Override
    public final int getApiLevel() {
        return manager.getSdkVersion();
    }
}
