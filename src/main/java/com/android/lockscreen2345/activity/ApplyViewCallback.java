/*
 * Finishes a secure or config-requesting apply started by ApplyPluginCallback. The plugin's view
 * result re-enables pager swiping, then applies the lock on success or resets progress on failure,
 * and any secure code the plugin reports is stored on the current lock info.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.view.OvalProgressView;

final class ApplyViewCallback extends com.android.lockscreen2345.lockscreen.view.EmptyViewCallback {
    final ApplyPluginCallback pluginCallback;

    ApplyViewCallback(ApplyPluginCallback pluginCallback) {
        this.pluginCallback = pluginCallback;
    }

    @Override
    public void onViewCallback(boolean success) {
        super.onViewCallback(success);
        pluginCallback.activity.viewPager.setScrollable(true);
        if (success) {
            pluginCallback.activity.applyCurrentLock();
        } else {
            pluginCallback.activity.progressView.setState(OvalProgressView.State.UNAPPLY);
        }
    }

    @Override
    public void onSecureCodeCallback(String secureCode) {
        super.onSecureCodeCallback(secureCode);
        pluginCallback.activity.currentScreenLockInfo.setSecureCode(secureCode);
    }
}
