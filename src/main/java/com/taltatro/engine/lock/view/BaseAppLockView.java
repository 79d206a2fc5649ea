/*
 * Extends the lock view base with a package name and class name pair, stored together by
 * setAppInfo and empty until it is called.
 */
package com.taltatro.engine.lock.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseAppLockView extends BaseLockView {
    public String packageName = "";
    public String className = "";

    public BaseAppLockView(Context context) {
        this(context, null);
    }

    public BaseAppLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppInfo(String pkg, String cls) {
        packageName = pkg;
        className = cls;
    }
}
