/*
 * Builds and shows the lock screen on the manager's looper thread when it gets message 1, and does
 * nothing more for other codes. It checks the ENABLE_LOCK preference, fetches the current mode's
 * fancy view, inflates a host and wallpaper view, wraps the host in a LockScreenMode, copies
 * plugin parameters and any guide view in, then hands a bundle built from the mode to either the
 * manager or the lock manager. All of it runs while holding the manager's monitor, and thrown
 * errors go to onLockFailed.
 */
package com.android.lockscreen2345.lockscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.lockscreen.helper.LockBundleFactory;
import com.android.lockscreen2345.lockscreen.helper.LockViewFactory;
import com.android.lockscreen2345.lockscreen.view.FancyViewPlugin;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.fancy.FancyLockScreenView;
import com.taltatro.core.engine.lock.LockScreenMode;
import com.taltatro.core.engine.lock.db.LockModeInfo;
import com.taltatro.core.engine.lock.view.LockScreenWallpaperView;
import com.taltatro.core.engine.miui.MiuiUtils;
import com.taltatro.core.device.CommonTools;
import com.taltatro.sdk.FancyView;
import com.taltatro.sdk.ItemView;
import com.taltatro.sdk.LockerParams;

/**
 * MainHandler
 */
final class MainHandler extends Handler {

    /**
     * Shared owner of the context, lock manager, plugin callback and guide manager read below, and
     * the monitor the lock build synchronizes on.
     */
    final LockerManager manager;

    MainHandler(LockerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The base dispatch runs first, so a message's Runnable or the Handler callback is handled
        // before the code switch below; only what 1 does extra work here.
        super.dispatchMessage(msg);

        switch (msg.what) {

            // Build the lock screen view and show it
            case 1: {
                // The ready flag is cleared before the preference check, so it stays false even
                // when locking is off and the method returns early.
                SLApplication.ready = false;
                // Any nonzero ENABLE_LOCK value turns locking on; a missing key reads as 0, which
                // means off.
                final boolean enableScreel = AppPrefs.getInt("ENABLE_LOCK", 0) != 0;

                if (!enableScreel) {

                    if (LockerManager.DEBUG) DebugLog.debug("LockerManagerWrapper", "handleDoLocker enable screen lock false, do not show lock screen.");

                    return;
                }


                // Holding the manager's monitor keeps two builds, or a build and other code
                // synchronized on the manager, from running at once.
                synchronized (manager) {

                    try {

                        CommonTools.forceGc();

                        final LockModeInfo modeInfo;

                        SLApplication.getInstance();
                        modeInfo = SLApplication.getLockManager().getCurrentModeInfo();

                        final int modeId = modeInfo.getModeId();

                        View fancyView = null;

                        try {

                            // A failure here is only logged; it leaves fancyView null, which the
                            // next check turns into an early return.
                            fancyView = manager.lockManager.getFancyView(modeInfo, manager.pluginCallback);

                        } catch (Exception e) {

                            if (LockerManager.DEBUG) DebugLog.error("LockerManagerWrapper", "getFancyView exception:" + e.getMessage());

                        }

                        if (fancyView == null) {

                            if (LockerManager.DEBUG) DebugLog.error("LockerManagerWrapper", "doLockScreenLocked show online lockermode modeId:" + modeId + "--get fancyView is null, return ...");

                            // This return skips onLockFailed, unlike the catch blocks below.
                            return;

                        }

                        LayoutInflater mInflater = LayoutInflater.from(manager.context);

                        final FancyLockScreenView hostView = (FancyLockScreenView) mInflater.inflate(R.layout.fancy_host_view, null);

                        final FancyViewPlugin fancyPlugin = new FancyViewPlugin(manager.context);

                        final LockScreenWallpaperView wallpaperView = (LockScreenWallpaperView) mInflater.inflate(R.layout.keyguard_wallpaper_paper, null);

                        final LockScreenMode mode = LockViewFactory.createLockViewForView(modeId, hostView);

                        final Bundle bundle = manager.lockManager.getPluginBundle(modeId);

                        // Plugin parameters are copied only when the plugin bundle has them;
                        // otherwise the mode keeps whatever locker params LockViewFactory gave it.
                        if (bundle != null && bundle.getPluginParams() != null) {

                            final Bundle.PluginParams params = bundle.getPluginParams();

                            LockerParams lockParams = mode.getLockerParams();

                            lockParams.setAddBatteryView(params.isAddBatteryView());

                            lockParams.setAddSlideView(params.isAddSideView());

                            lockParams.setAddWeatherTimeView(params.isAddWeatherAndTimeView());

                            // The secure code, guide flag and first-init flag come from the stored
                            // mode info, not from the plugin parameters.
                            lockParams.setSecureCode(modeInfo.getSecureCode());

                            lockParams.setShowGuide(modeInfo.isShowGuide());

                            lockParams.setIsFirstInit(modeInfo.isFirstInit());

                            mode.setLockerParams(lockParams);

                            mode.setSecure(params.isSecure());

                            if (params.isRequestView()) {

                                final Bundle.RequestViewType type = params.getRequestViewType();

                                // In the request-view path the fancy view must be a FancyView; any
                                // other type throws ClassCastException, which the outer catch
                                // turns into onLockFailed.
                                final FancyView pFancyView = (FancyView) fancyView;

                                // The plugin's requested view type selects one item view from the
                                // fancy view's transform map, and the plugin wrapper then receives
                                // it.
                                final ItemView itemView = pFancyView.getTransFormView().mTransformView.get(type);

                                fancyPlugin.setItemView(itemView);

                                /**
                                 * 如果pFancyView为hostview,且作为plugin中View的一个容器(或者跟布局)
                                 */
                                if (type == Bundle.RequestViewType.VIEWTYPE_PLUGINVIEW_AS_HOSTVIEW_CONTAINER) {

                                    // For the container type the item view must be a ViewGroup, or
                                    // the cast fails and the lock attempt is reported as failed.
                                    hostView.setPluginContainer((ViewGroup)itemView.view);

                                }


                                // These three setters and the guide step repeat in all three
                                // branches, so a change to how the host is filled must be made in
                                // each.
                                hostView.setWallpaperView(wallpaperView);

                                hostView.setFancyView(fancyView);

                                hostView.setFancyPlugin(fancyPlugin);

                                if (modeInfo.isShowGuide()) {
                                    // The guide view is fetched from the plugin by action name; a
                                    // null result only logs a warning and the lock screen is shown
                                    // without a guide.
                                    View vb = manager.lockManager.getPluginView(modeInfo, "action_get_locker_guide_view");

                                    if (vb == null) {

                                        if (LockerManager.DEBUG)
                                            DebugLog.warn("LockerManagerWrapper", "doLockScreenLocked show guideView get error ,get guide view from mode id : " + modeId + " -- application is null...");

                                    } else {
                                        // GuideListener is an inner class of LockerManager, so it
                                        // is created through the manager instance and gets both
                                        // the host and the guide view.
                                        hostView.addGuideView(vb, manager.new GuideListener(hostView, vb));
                                    }
                                }



                            } else {

                                hostView.setWallpaperView(wallpaperView);

                                hostView.setFancyView(fancyView);

                                hostView.setFancyPlugin(fancyPlugin);

                                if (modeInfo.isShowGuide()) {
                                    View vb = manager.lockManager.getPluginView(modeInfo, "action_get_locker_guide_view");

                                    if (vb == null) {

                                        if (LockerManager.DEBUG) DebugLog.warn("LockerManagerWrapper", "doLockScreenLocked show guideView get error ,get guide view from mode id : " + modeId + " -- application is null...");

                                    } else {
                                        hostView.addGuideView(vb, manager.new GuideListener(hostView, vb));
                                    }
                                }
                            }

                        } else {

                            hostView.setWallpaperView(wallpaperView);

                            hostView.setFancyView(fancyView);

                            hostView.setFancyPlugin(fancyPlugin);


                            if (modeInfo.isShowGuide()) {
                                View vb = manager.lockManager.getPluginView(modeInfo, "action_get_locker_guide_view");

                                if (vb == null) {

                                    if (LockerManager.DEBUG) DebugLog.warn("LockerManagerWrapper", "doLockScreenLocked show guideView get error ,get guide view from mode id : " + modeId + " -- application is null...");

                                } else {

                                    hostView.addGuideView(vb, manager.new GuideListener(hostView, vb));
                                }
                            }

                        }

                        // The mode, holding the host view and locker params, becomes the platform
                        // Bundle that either path below delivers.
                        final android.os.Bundle dispatchBundle = LockBundleFactory.createModeBundle(mode);

                        // On MIUI with permission support, and while the guide manager reports
                        // developer mode off, the manager marks itself showing and starts its own
                        // lock screen from the pushed bundle; in every other case the showing flag
                        // is cleared and the bundle goes straight to the lock manager.
                        if (MiuiUtils.isMiuiPermissionSupported() && !manager.guideManager.isDeveloperEnabled()) {

                            manager.setLockShowing(true);

                            manager.pushBundle(dispatchBundle);

                            manager.startLockScreen(null, true, true);

                        } else {

                            manager.setLockShowing(false);

                            manager.lockManager.dispatchBundle(dispatchBundle);
                        }

                    } catch (OutOfMemoryError e) {

                        // OutOfMemoryError is not an Exception, so it needs its own catch to reach
                        // onLockFailed.
                        manager.onLockFailed();

                        if (LockerManager.DEBUG) DebugLog.error("LockerManagerWrapper", "doLockScreenLocked OutOfMemoryError :" + e.getMessage());

                    } catch (Exception e) {

                        manager.onLockFailed();

                        if (LockerManager.DEBUG) DebugLog.error("LockerManagerWrapper", "doLockScreenLocked get excetion:" + e.getMessage());
                    }
                }

                break;
            }

        }
    }
}
