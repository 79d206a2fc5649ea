/*
 * Handles the plugin service's answer when a lock mode is applied from ScreenLockDetailActivity.
 * On success it copies the guide and config flags from the plugin parameters into the current lock
 * info. It then either applies the lock at once or, for secure or config-requesting modes, locks
 * the pager and hands the lock container to the plugin, and ApplyViewCallback finishes the apply
 * later. A non-zero error code resets the progress view to UNAPPLY.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.OvalProgressView;
import com.taltatro.sdk.PluginServiceCallback;

/**
 * 应用插件回调
 * 
 */
final class ApplyPluginCallback implements PluginServiceCallback {
    final ScreenLockDetailActivity activity;

    ApplyPluginCallback(ScreenLockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPluginServiceStart() {
    }

    @Override
    public void onPluginServiceFinished() {
    }

    @Override
    public void onPluginCallback(Bundle b, int errorCode) {
        Bundle.PluginParams params = b.getPluginParams();
        if (errorCode == 0) {
            // A zero code without parameters still counts as a failure: the user gets a toast to
            // retry and the progress view goes back to unapplied.
            if (params == null) {
                ToastHelper.showShort("应用" + activity.currentScreenLockInfo.getModeName() + "失败，请退出后重试");
                this.activity.progressView.setState(OvalProgressView.State.UNAPPLY);
                return;
            }
            this.activity.currentScreenLockInfo.setShowGuide(params.isShowGuide());
            this.activity.currentScreenLockInfo.setRequestConfig(params.isRequestConfig());
            if (!params.isSecure() && !params.isRequestConfig()) {
                this.activity.applyCurrentLock();
            } else {
                this.activity.currentScreenLockInfo.setSecure(true);
                this.activity.viewPager.setScrollable(false);
                b.applyMode(new ViewCallbackService.ViewCallbackData(new ApplyViewCallback(this), this.activity.lockContainer));
            }
        } else {
            this.activity.progressView.setState(OvalProgressView.State.UNAPPLY);
        }
    }
}
