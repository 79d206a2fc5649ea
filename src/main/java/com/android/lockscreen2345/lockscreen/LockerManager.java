/*
 * Coordinates showing and hiding the lock screen for the whole process through a lock-guarded
 * singleton. init supplies the context and LockerFacade engine, and initGuideManager supplies the
 * PermissionHelper; many methods dereference these, so both must run first. doLockScreen builds
 * either a default LockMode or a FancyLockScreenView hierarchy and packs it into a Bundle. When
 * isMiui() holds, the permission is missing and the SDK is below 19, the Bundle goes through
 * bundleStack to LockScreenActivity; otherwise the engine shows it. stopLock, onScreenTurnedOn,
 * isLockActive and dismissLockScreen repeat that test to pick the matching route.
 */
package com.android.lockscreen2345.lockscreen;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.support.LockerFactory;
import com.android.lockscreen2345.lockscreen.support.PatternBundles;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.lockscreen.activity.LockScreenActivity;
import com.android.lockscreen2345.lockscreen.view.FancyViewPlugin;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.permission.PermissionHelper;
import com.taltatro.core.engine.miui.MiuiUtils;
import com.taltatro.core.engine.fancy.FancyLockScreenView;
import com.taltatro.core.engine.lock.LockEventListener;
import com.taltatro.core.engine.lock.LockMode;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.manager.LockerFacade;
import com.taltatro.core.engine.lock.plugin.PluginMode;
import com.taltatro.core.engine.lock.view.LockScreenWallpaperView;
import com.taltatro.sdk.FancyView;
import com.taltatro.sdk.GuideView;
import com.taltatro.sdk.ItemView;
import com.taltatro.sdk.LockerParams;
import com.taltatro.sdk.PluginServiceCallback;

import java.util.Calendar;
import java.util.Stack;
import java.util.concurrent.locks.ReentrantLock;

public final class LockerManager {
    /**
     * Read once from AppConfig when the class loads; LockerServiceCallback reads it too.
     */
    final static boolean debug = AppConfig.debugEnabled;

    /**
     * Guards only the lazy creation in getInstance; instance methods synchronize on the object
     * itself.
     */
    private static final ReentrantLock instanceLock = new ReentrantLock();

    private static LockerManager instance = null;

    /**
     * Set by the first init call; later calls are ignored, including the context they pass.
     */
    private volatile boolean initialized;

    /**
     * Created in init; every show, hide and plugin call goes through it, so init must run before
     * them.
     */
    private LockerFacade lockEngine;

    /**
     * Null until initGuideManager runs. The permission checks and, when isMiui() is true, the
     * route tests in doLockScreen, stopLock, onScreenTurnedOn, isLockActive and dismissLockScreen
     * all dereference it.
     */
    private PermissionHelper guideManager;

    /**
     * One instance passed to every plugin view that doLockScreen creates.
     */
    private final PluginServiceCallback pluginCallback = new LockerServiceCallback(this);

    /**
     * Only read on the activity route, where isLockActive returns it. doLockScreen sets it true
     * before starting the activity; dismissLockScreen and resetLockState clear it.
     */
    private volatile boolean lockShowing;

    /**
     * Carries Bundles to the lock activity on the activity route: doLockScreen pushes one and
     * popBundle takes the newest. Cleared when showing fails.
     */
    private Stack<Bundle> bundleStack;

    private Context context;

    private LockerManager() {
        initialized = false;
        lockShowing = false;
        bundleStack = new Stack<Bundle>();
    }

    /**
     * Creation happens under instanceLock so two threads cannot build two instances. The lock is
     * released in finally even if the constructor throws.
     */
    public final static LockerManager getInstance() {
        try {
            instanceLock.lock();
            if (instance == null) {
                instance = new LockerManager();
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Must run before any method that uses context or lockEngine.
     */
    public final void init(final Context context) {
        if (!initialized) {
            initialized = true;
            this.context = context;
            this.lockEngine = new LockerFacade(context);
        }
    }

    public final synchronized void setLockShowing(boolean locked) {
        lockShowing = locked;
    }

    /**
     * Throws EmptyStackException if nothing was pushed, so each call must follow a pushBundle.
     */
    public final synchronized Bundle popBundle() {
        return bundleStack.pop();
    }

    public final synchronized void pushBundle(final Bundle bundle) {
        // Stack.add appends to the top like push, so popBundle returns bundles last in, first out.
        bundleStack.add(bundle);
    }

    public static boolean isMeizuDevice() {
        // String.contains is case-sensitive, so only lowercase product names match.
        return Build.PRODUCT.contains("meizu") || Build.PRODUCT.contains("m1 note") || Build.PRODUCT.contains("m2 note");
    }

    public static boolean isMiui() {
        return MiuiUtils.isMiui();
    }

    public static boolean isMiuiV5() {
        return MiuiUtils.isMiuiV5();
    }

    public static boolean isMiuiV6() {
        return MiuiUtils.isMiuiV6();
    }

    public static boolean isMiuiV7() {
        return MiuiUtils.isMiuiV7();
    }

    // 锁屏开关引导
    public final void initGuideManager(final Context context) {
        this.guideManager = new PermissionHelper(context);
    }

    // 是否锁屏密码
    public final boolean isKeyguardInsecure() {
        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean value = false;
        // Returns true when the system lock has no secure credential. isKeyguardSecure needs API
        // 16, so older systems use the stored has_close_systemlock flag, which is false if never
        // written.
        if (Build.VERSION.SDK_INT < 16) {
            if (debug) {
                DebugLog.error("LockerManagerWrapper", "can not call isKeyguardSecure if SDK_INT < 16 ");
            }
            value = WeatherPrefs.getBoolean("has_close_systemlock", false);
        } else {
            value = !keyguardManager.isKeyguardSecure();
        }
        return value;
    }

    /** 检查通知栏监听权限 */
    public final boolean checkGuideAvailable() {
        // Notification listener access exists only from API 18; below that there is nothing to
        // grant, so the check passes.
        if (CommonTools.getSdkVersion() >= 18) {
            return guideManager.isNotificationListenerEnabled();
        } else {
            return true;
        }
    }

    // 检查悬浮窗权限
    public final boolean checkOverlayPermission() {
        // The permission is checked only when isMiui() is true and the SDK is below 19; all other
        // devices pass.
        if (MiuiUtils.isMiui() && CommonTools.getSdkVersion() < 19) {
            return guideManager.isPermissionGranted();
        }
        return true;
    }

    // 检查辅助权限
    public final boolean checkSecondaryPermission() {
        boolean available = true;
        // The outer term needs isMiui() true, which makes the inner !isMiui() false. So
        // canShowOverlay decides only under isMiui() with an SDK below 18; every other case
        // returns true.
        if ((CommonTools.getSdkVersion() < 18 || !guideManager.isNotificationListenerEnabled() && !MiuiUtils.isMiui())
                && MiuiUtils.isMiui()) {
            available = guideManager.canShowOverlay();
        }
        return available;
    }

    // 获取A引导 悬浮窗 跳转
    public final Intent getPermissionIntent() {
        // The guide intents return null until initGuideManager has run, so callers must check for
        // null before starting an activity.
        return isGuideManagerReady() ? guideManager.getPermissionIntent() : null;
    }

    // 获取B引导 自启动 跳转
    public final Intent getAutostartIntent() {
        return isGuideManagerReady() ? guideManager.getAutostartIntent() : null;
    }

    // 启动开发者选项
    public final Intent getDevSettingsIntent() {
        Intent intent = null;
        // Returns null until initGuideManager has run; otherwise a NEW_TASK intent, since the
        // caller's context may not be an Activity.
        if (isGuideManagerReady()) {
            intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // 获取通知栏跳转intent
    public final Intent getNotificationListenerIntent() {
        return new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    }

    // 启动unlock设置界面
    public static Intent getUnlockSettingsIntent() {
        final Intent intent = new Intent("/");
        // isMiui() picks which system settings class to open. Both are fixed names, so
        // startActivity throws ActivityNotFoundException on a device that lacks the class.
        if (MiuiUtils.isMiui()) {
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.MiuiSecurityChooseUnlock"));
        } else {
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric"));
        }
        return intent;
    }

    public final boolean isGuideManagerReady() {
        if (guideManager == null) {
            if (debug) {
                DebugLog.warn("LockerManagerWrapper", "GuideManager must be initial...");
            }
            return false;
        }
        return true;
    }

    public final void registerLockListener(final LockEventListener listener) {
        this.lockEngine.registerListener(listener);
    }

    /** 启动锁屏 */
    public final void startLockScreenActivity(Bundle bundle, boolean saveState, boolean onlineMode) {
        // saveState makes CommonTools disable the system keyguard before the activity starts.
        if (saveState) {
            CommonTools.disableSystemKeyguard(context);
        }
        final Intent intent = new Intent(context, LockScreenActivity.class);
        intent.putExtra("lock_pattern_online_mode", onlineMode);
        if (bundle != null) {
            // The caller's extras are merged after lock_pattern_online_mode, so a bundle holding
            // that key overrides the argument.
            intent.putExtras(bundle);
        }
        // NEW_TASK is required because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void showAppLocker(String packageName, String appLabel) {
        int mode = -1;
        int lockId = WeatherPrefs.getAppLockId();
        // -100 is for error
        mode = (lockId == 3 || lockId == 4) ? (3 == lockId ? 50 : (4 == lockId ? 51 : -100)) : -1;
        mode = mode == -100 ? -1 : mode;

        // 默认不开锁
        if (mode != -1) {
            if (debug) {
                DebugLog.debug("LockerManagerWrapper", "start to show app locker View ...");
            }
            final LockMode lockerMode = LockerFactory.createLocker(mode, packageName, appLabel);
            Bundle bundle = PatternBundles.toBundle(lockerMode);
            // The app locker always uses the activity route with saveState and onlineMode false,
            // so the system keyguard is left alone.
            startLockScreenActivity(bundle, false, false);
        }
    }

    public final void doLockScreen() {
        if (debug) {
            DebugLog.debug("time_add_locksreen", "handleDoLocker time :" + System.currentTimeMillis());
        }

        SLApplication.debugMode = false;

        // ENABLE_LOCK defaults to 0, so nothing is built until a non-zero value has been stored.
        final int enable = WeatherPrefs.getInt("ENABLE_LOCK", 0);

        if (enable == 0) {
            if (debug) {
                DebugLog.verbose("LockerManagerWrapper", "handleDoLocker enable screen lock false, do not show lock screen.");
            }
            return;
        }

        // setLockShowing and pushBundle synchronize on the same object. Java monitors are
        // reentrant, so calling them inside this block does not block.
        synchronized (this) {
            try {
                final PluginMode currentPlugin = LockerDataManager.getInstance().getCurrentPlugin();
                // If getCurrentPlugin returns null, the NullPointerException is caught below and
                // handled as a failure that resets lock state.
                int modeId = currentPlugin.getModeId();

                if (debug) {
                    DebugLog.debug("time_add_locksreen", "begin to get plugin_in view time :" + System.currentTimeMillis());
                }

                LockMode lockerMode = null;
                View fancyView = null;

                // display default theme lock screen
                if (modeId == 0) {
                    lockerMode = new LockMode();
                    LockerParams params = new LockerParams();
                    lockerMode.setLockerParams(params);
                    scheduleDefaultWallpaperUpdate();
                } else {
                    try {
                        // An exception while creating the plugin view is logged and treated like a
                        // null view.
                        fancyView = this.lockEngine.createPluginViewWithCallback(currentPlugin, pluginCallback);
                    } catch (Exception ne) {
                        if (debug) {
                            DebugLog.error("LockerManagerWrapper", "getFancyView exception:" + ne.getMessage());
                        }
                    }

                    if (fancyView == null) {
                        if (debug) {
                            DebugLog.error("LockerManagerWrapper", "doLockScreenLocked show online lockermode modeId:" + modeId + "--get fancyView is null, return ...");
                        }
                        // This path returns without resetLockState, so no failure broadcast is
                        // sent and lock state is unchanged.
                        return;
                    }

                    if (debug) {
                        DebugLog.debug("time_add_locksreen", "end to get plugin_in view time :" + System.currentTimeMillis());
                    }

                    LayoutInflater inflater = LayoutInflater.from(context);

                    if (debug) {
                        DebugLog.debug(
                                "time_add_locksreen",
                                "begin to get fancy lockscreen view and wallpaper view ,guide view and so on. time :"
                                        + System.currentTimeMillis());
                    }

                    // The host view is inflated without a parent. The pieces are then added in a
                    // fixed order: wallpaper background, plugin content, security plugin, then the
                    // optional guide.
                    FancyLockScreenView fancyHostView = (FancyLockScreenView) inflater.inflate(R.layout.fancy_host_view, null);
                    FancyViewPlugin securityPlugin = new FancyViewPlugin(context);
                    LockScreenWallpaperView wallpaperView = (LockScreenWallpaperView) inflater.inflate(R.layout.keyguard_wallpaper_paper, null);

                    lockerMode = LockerFactory.createLockerForView(modeId, fancyHostView);

                    // Flags the plugin declares override the LockMode defaults. Without a bundle
                    // or params, the host keeps whatever LockerFactory set.
                    com.android.lockscreen.plugin.framework.inf.Bundle pluginBundle = lockEngine.getPluginBundle(modeId);
                    if (pluginBundle != null && pluginBundle.getPluginParams() != null) {
                        com.android.lockscreen.plugin.framework.inf.Bundle.PluginParams fetchParams = pluginBundle.getPluginParams();

                        LockerParams params = lockerMode.getLockerParams();
                        params.setAddBatteryView(fetchParams.isAddBatteryView());
                        params.setAddSlideView(fetchParams.isAddSideView());
                        params.setAddWeatherTimeView(fetchParams.isAddWeatherAndTimeView());
                        // The secure code, guide flag and first-init flag come from the stored
                        // plugin record, not from the plugin bundle.
                        params.setSecureCode(currentPlugin.getSecureCode());
                        params.setShowGuide(currentPlugin.isShowGuide());
                        params.setIsFirstInit(currentPlugin.isFirstInit());
                        lockerMode.setLockerParams(params);
                        lockerMode.setSecure(fetchParams.isSecure());
                        // When the plugin requests a view, the ItemView for that type from the
                        // plugin's transform map goes to the security plugin. For the container
                        // type it also becomes the host's local container before any children are
                        // added.
                        if (fetchParams.isRequestView()) {
                            com.android.lockscreen.plugin.framework.inf.Bundle.RequestViewType requesetViewType = fetchParams.getRequestViewType();
                            // The cast assumes the plugin view is a FancyView and that the map has
                            // the type. Otherwise the ClassCastException or NullPointerException
                            // is caught below and lock state is reset.
                            ItemView itemView = ((FancyView) fancyView).getTransFormView().mTransformView.get(requesetViewType);
                            securityPlugin.setItemView(itemView);

                            if (requesetViewType == com.android.lockscreen.plugin.framework.inf.Bundle.RequestViewType.VIEWTYPE_PLUGINVIEW_AS_HOSTVIEW_CONTAINER) {
                                fancyHostView.setLocalContainer((ViewGroup) itemView.view);
                            }
                            // add wallpaper
                            fancyHostView.addBackgroundView(wallpaperView);

                            // add content view
                            fancyHostView.addFancyView(fancyView);

                            fancyHostView.addSecurityPluginView(securityPlugin);

                            if (currentPlugin.isShowGuide()) {
                                // A null guide view only skips the guide; the lock screen is still
                                // shown.
                                View gView = lockEngine.createPluginView(currentPlugin, "action_get_locker_guide_view");
                                if (gView == null) {
                                    if (debug) {
                                        DebugLog.warn("LockerManagerWrapper", "doLockScreenLocked show guideView get error ,get guide view from mode id : " + modeId
                                                + " -- application is null...");

                                    }
                                } else {
                                    // add guide view
                                    fancyHostView.addGuideView(gView, new GuideFinishCallback(fancyHostView, gView));
                                }
                            }
                        } else {
                            // add wallpaper view
                            fancyHostView.addBackgroundView(wallpaperView);

                            // add content view
                            fancyHostView.addFancyView(fancyView);

                            fancyHostView.addSecurityPluginView(securityPlugin);

                            /**
                             * 添加guide view
                             */

                            if (currentPlugin.isShowGuide()) {
                                View gView = lockEngine.createPluginView(currentPlugin, "action_get_locker_guide_view");
                                if (gView == null) {
                                    if (debug) {
                                        DebugLog.warn("LockerManagerWrapper", "doLockScreenLocked show guideView get error ,get guide view from mode id : " + modeId
                                                + " -- application is null...");
                                    }
                                } else {
                                    // add guide view
                                    fancyHostView.addGuideView(gView, new GuideFinishCallback(fancyHostView, gView));
                                }
                            }
                        }
                    } else {
                        // add wallpaper view
                        fancyHostView.addBackgroundView(wallpaperView);

                        // add content view
                        fancyHostView.addFancyView(fancyView);

                        fancyHostView.addSecurityPluginView(securityPlugin);

                        /**
                         * 添加guide view
                         */

                        if (currentPlugin.isShowGuide()) {
                            View gView = lockEngine.createPluginView(currentPlugin, "action_get_locker_guide_view");
                            if (gView == null) {
                                if (debug) {
                                    DebugLog.warn("LockerManagerWrapper", "doLockScreenLocked show guideView get error ,get guide view from mode id : " + modeId
                                            + " -- application is null...");
                                }
                            } else {
                                // add guide view
                                fancyHostView.addGuideView(gView, new GuideFinishCallback(fancyHostView, gView));
                            }
                        }
                    }
                }

                if (debug) {
                    DebugLog.debug("time_add_locksreen", "end to get fancy lockscreen view and wallpaper view ,guide view and so on. time :"
                            + System.currentTimeMillis());
                }

                // The LockMode is converted to a Bundle for whichever route shows it.
                final Bundle bundle = PatternBundles.toBundle(lockerMode);

                if (debug) {
                    DebugLog.debug("time_add_locksreen", "start to show lockscreen view by  windowmanager or activity time :" + System.currentTimeMillis());
                }

                // Activity route: the Bundle goes through bundleStack rather than the Intent. The
                // activity starts with saveState true, which disables the system keyguard, and
                // online mode true.
                if (MiuiUtils.isMiui() && !guideManager.isPermissionGranted() && CommonTools.getSdkVersion() < 19) {
                    // activity lock
                    setLockShowing(true);
                    pushBundle(bundle);
                    startLockScreenActivity(null, true, true);
                    StatisticUtils.doEvent("Activity");
                } else {
                    // Window route: the assistant activity starts with false and lockShowing is
                    // cleared, since isLockActive asks the engine on this route. The engine then
                    // shows the Bundle.
                    CommonTools.startAssistantActivity(context, false);
                    setLockShowing(false);
                    this.lockEngine.doLockScreen(bundle);
                    StatisticUtils.doEvent("Float_Window");
                }

            } catch (final OutOfMemoryError oe) {
                // Both OutOfMemoryError and any Exception end here, which broadcasts the failure
                // and drops any parked Bundle.
                resetLockState();
                if (debug) {
                    DebugLog.error("LockerManagerWrapper", "doLockScreenLocked OutOfMemoryError :" + oe.getMessage());
                }
            } catch (final Exception e) {
                resetLockState();
                if (debug) {
                    DebugLog.error("LockerManagerWrapper", "doLockScreenLocked get excetion:" + e.getMessage());
                }
            }
        }

    }

    /**
     * Takes the guide away once the plugin reports it finished.
     */
    public final class GuideFinishCallback implements GuideView.GuideCallback {
        public FrameLayout container;
        public View guideView;

        public GuideFinishCallback(FrameLayout container, View guideView) {
            this.container = container;
            this.guideView = guideView;
        }

        @Override
        public final void onFinished(boolean result) {
            // Acts only on true. It saves showGuide as false on the current plugin so doLockScreen
            // skips the guide next time, then detaches the view. False changes nothing.
            if (result) {
                // reset guide view show key
                PluginMode currentMode = LockerDataManager.getInstance().getCurrentPlugin();
                currentMode.setShowGuide(false);
                LockerDataManager.getInstance().updatePlugin(currentMode);

                // FancyLockScreenView has its own removeContentView; a plain FrameLayout uses
                // removeView.
                if (container instanceof FancyLockScreenView) {
                    ((FancyLockScreenView) container).removeContentView(guideView);
                } else {
                    container.removeView(guideView);
                }
            }
        }
    }

    /**
     * 更新默认壁纸
     */
    public static void scheduleDefaultWallpaperUpdate() {
        // Schedules only while screen_lock is unset (-1), the same case in which LoadWallpaperTask
        // cross-fades the bundled images.
        int scLock = WeatherPrefs.getInt("screen_lock", -1);
        if (scLock == -1) {
            long datetime = 0;
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Moves the calendar back to midnight today. The branches then add hours to reach the
            // next switch: at 14:30 the alarm is today 18:00 (+18 h), at 20:00 tomorrow 06:00 (+30
            // h), at 03:00 today 06:00 (+6 h).
            calendar.set(year, month, day, 0, 0, 0);

            if (hour >= 6 && hour < 18) {
                datetime = calendar.getTimeInMillis() + 18 * 3600 * 1000;
            } else if (hour >= 18) {
                datetime = calendar.getTimeInMillis() + 30 * 3600 * 1000;
            } else if (hour < 6) {
                datetime = calendar.getTimeInMillis() + 6 * 3600 * 1000;
            }

            Intent intent = new Intent("com.taltatro.action.time_to_update_default_wallpaper_value");
            // The broadcast fires once (FLAG_ONE_SHOT); each mode-0 lock schedules it again.
            PendingIntent pending = PendingIntent.getBroadcast(SLApplication.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
            CommonUtils.setAlarm(pending, datetime);
        }
    }

    private void resetLockState() {
        // Sends failed_add_lockscreen, then clears the showing flag and any parked Bundles, so a
        // later popBundle finds the stack empty.
        CommonTools.sendBroadcastAction(context, "com.lockscreen.failed_add_lockscreen");
        lockShowing = false;
        bundleStack.clear();
    }

    public final void stopLock() {
        try {
            // Uses the same route test as doLockScreen. The activity route calls LockerFactory
            // with false and the window route calls the engine's startLock; exceptions are only
            // logged.
            if (MiuiUtils.isMiui() && !guideManager.isPermissionGranted() && CommonTools.getSdkVersion() < 19) {
                LockerFactory.startLockScreenActivity(context, false);
            } else {
                lockEngine.startLock();
            }
        } catch (Exception e) {
            if (debug) {
                DebugLog.error("LockerManagerWrapper", "onScreenTurnedOff exception:" + e.getMessage());
            }
        }
    }

    public final void onScreenTurnedOn() {
        try {
            // Counterpart of stopLock: LockerFactory with true on the activity route, the engine's
            // stopLock otherwise.
            if (MiuiUtils.isMiui() && !guideManager.isPermissionGranted() && CommonTools.getSdkVersion() < 19) {
                LockerFactory.startLockScreenActivity(context, true);
            } else {
                lockEngine.stopLock();
            }
        } catch (Exception e) {
            if (debug) {
                DebugLog.error("LockerManagerWrapper", "onScreenTurnedOn exception:" + e.getMessage());
            }
        }
    }

    public final boolean isLockActive() {
        // Not inside try: when isMiui() is true and initGuideManager never ran, the
        // NullPointerException reaches the caller. The activity route returns lockShowing and the
        // window route asks the engine.
        if (MiuiUtils.isMiui() && !guideManager.isPermissionGranted() && CommonTools.getSdkVersion() < 19) {
            return lockShowing;
        } else {
            return lockEngine.isScreenLocked();
        }
    }

    public final void dismissLockScreen() {
        try {
            // The activity route sends finishLockScreen to LockScreenActivity. The window route
            // starts the assistant activity with true and then destroys the engine.
            if (MiuiUtils.isMiui() && !guideManager.isPermissionGranted() && CommonTools.getSdkVersion() < 19) {
                final Intent intent = new Intent(context, LockScreenActivity.class);
                intent.putExtra("finishLockScreen", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // window lock
                CommonTools.startAssistantActivity(context, true);
                lockEngine.destroy();
            }
            // Skipped if either route threw, so lockShowing keeps its old value then.
            setLockShowing(false);
        } catch (Exception e) {
            if (debug) {
                DebugLog.error("LockerManagerWrapper", "dismissLockScreen exception:" + e.getMessage());
            }
        }
    }

    public final void registerPluginCallback(final PluginMode currentPlugin, final PluginServiceCallback callback) {
        // Both passthroughs use lockEngine and need init first.
        this.lockEngine.loadPlugin(currentPlugin, callback);
    }

    public final View getLockView(final PluginMode currentPlugin, final String action) {
        return this.lockEngine.createPluginView(currentPlugin, action);
    }

}
