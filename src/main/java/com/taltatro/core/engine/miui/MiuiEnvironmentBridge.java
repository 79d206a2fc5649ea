/*
 * Adapts a MiuiPermissionManager to the MiuiEnvironment base type. It answers context, MIUI
 * version and SDK level from the manager's field and cached getters, which the base type uses to
 * build its intents.
 */
package com.taltatro.core.engine.miui;

import android.content.Context;

/**
 * Description: 小米权限环境桥
 */
final class MiuiEnvironmentBridge extends MiuiEnvironment {

    final MiuiPermissionManager manager;

    MiuiEnvironmentBridge(MiuiPermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public final Context getContext() {
        return manager.context;
    }

    @Override
    public final String getVersionName() {
        // The manager's getter retries the version lookup whenever the cached value is empty.
        return manager.getMiuiVersion();
    }

    @Override
    public final int getSdkInt() {
        return manager.getSdkVersion();
    }
}
