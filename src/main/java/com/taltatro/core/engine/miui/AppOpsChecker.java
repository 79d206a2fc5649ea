package com.taltatro.core.engine.miui;

import android.app.AppOpsManager;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * Description: 通过隐藏的AppOpsManager#checkOp(int, int, String)检查操作权限
 */
public final class AppOpsChecker {

    private final Context context;

    public AppOpsChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns the app-op mode (0 = allowed). Throws when the hidden method cannot be called.
     */
    public final int checkOp(int op, int uid, String packageName) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) method.invoke(manager, op, uid, packageName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
