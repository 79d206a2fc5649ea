/*
 * View callback for ScreenLockDetailActivity's secure lock screen. A successful view result
 * refreshes the secure view and a failed one is ignored. A reported secure code is stored on the
 * current lock info and saved at once through AppSettings.saveLockMode.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.lockscreen.view.EmptyViewCallback;
import com.taltatro.core.engine.lock.db.LockModeInfo;

/**
 * 安全锁屏的View回调监听
 * 
 */
final class SecureViewCallback extends EmptyViewCallback {
    final ScreenLockDetailActivity activity;

    SecureViewCallback(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewCallback(boolean success) {
        if (success) {
            this.activity.refreshSecureView();
        }
    }

    @Override
    public void onSecureCodeCallback(String secureCode) {
        this.activity.currentScreenLockInfo.setSecureCode(secureCode);
        AppSettings.saveLockMode((LockModeInfo) this.activity.currentScreenLockInfo);
    }
}
