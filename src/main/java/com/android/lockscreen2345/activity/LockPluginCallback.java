/*
 * Handles results from the lock-screen plugin service for ScreenLockDetailActivity. For action 0
 * with plugin params, a plain mode is applied at once. A secure or config-requesting mode is
 * marked secure, the pager is locked, and the lock container goes to the plugin with a
 * LockViewCallback that completes the apply. Missing params and every other action reset the
 * progress view to UNAPPLY.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.OvalProgressView;
import com.taltatro.sdk.PluginServiceCallback;

final class LockPluginCallback implements PluginServiceCallback {

    final ScreenLockDetailActivity activity;

    LockPluginCallback(ScreenLockDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onPluginServiceStart() {

    }

    @Override
    public final void onPluginServiceFinished() {

    }

    @Override
    public final void onPluginCallback(Bundle bundle, int action) {

        switch (action) {
            case 0:
                Bundle.PluginParams params = bundle.getPluginParams();
                if (params == null) {
                    // Without params, the failure toast names the current mode and the progress
                    // view goes back to UNAPPLY.
                    ToastHelper.showShort("应用" + activity.currentLockInfo.getModeName() + "失败，请退出后重试");
                    activity.progressView.setState(OvalProgressView.State.UNAPPLY);
                } else {
                    activity.currentLockInfo.setShowGuide(params.isShowGuide());
                    activity.currentLockInfo.setRequestConfig(params.isRequestConfig());
                    if (params.isSecure() || params.isRequestConfig()) {
                        activity.currentLockInfo.setSecure(true);
                        // Paging stays off until LockViewCallback turns it back on when the plugin
                        // reports its result.
                        activity.viewPager.setScrollEnabled(false);
                        bundle.applyMode(new ViewCallbackService.ViewCallbackData(new LockViewCallback(this), activity.lockContainer));
                    } else {
                        activity.applyLockScreen();
                    }
                }
                break;
            default:
                activity.progressView.setState(OvalProgressView.State.UNAPPLY);
                break;
        }
    }
}
