package com.taltatro.core.engine.lock.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base for the app-lock views: the lock view of one locked app. It starts when attached to the
 * window and stops when detached.
 */
public abstract class BaseAppLockView extends BaseLockView {
    /**
     * Both fields start as empty strings, not null, until setLockedApp runs; it stores whatever it
     * receives.
     */
    public String packageName = "";
    public String appName = "";

    public BaseAppLockView(Context context) {
        this(context, null);
    }

    public BaseAppLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * label is the locked app's name, data its package name.
     */
    public final void bindAppInfo(String label, String data) {
        setLockedApp(label, data);
    }

    public void setLockedApp(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    protected final void onWindowAttached() {
        onLockStart();
    }

    @Override
    protected final void onWindowDetached() {
        onLockStop();
    }

    protected abstract void onLockStart();

    protected abstract void onLockStop();
}
