/*
 * Hosts the lock screen. onCreate sets up immersive mode and a host frame, then calls
 * showLockerView, which reads a LockMode from the launching intent or from the bundle queued in
 * LockerManager. It adds that mode's view to the frame with screenEventCallback as the view's
 * listener. A later intent either finishes the activity, pauses or resumes the existing view as
 * the screen turns off or on, or binds a view when none exists. finish() runs the unlock side
 * effects only for screen locks and moves the view to the no-op detachCallback. App-lock modes
 * finish on pause and go home on back.
 */
package com.android.lockscreen2345.lockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.lockscreen.UnlockSoundManager;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.fancy.FancyLockScreenView;
import com.taltatro.core.engine.lock.InterruptMonitor;
import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.core.engine.lock.LockMode;
import com.taltatro.core.engine.lock.LockScreenEnvironment;
import com.taltatro.core.engine.lock.LockScreenSecurityView;
import com.taltatro.core.engine.lock.view.BaseAppLockView;
import com.taltatro.core.engine.immersive.ImmersiveManager;

/**
 * 锁屏顶层activity
 */
public class LockScreenActivity extends Activity {

    static final boolean DEBUG = AppConfig.debug;
    private FrameLayout contentFrame;
    /**
     * The view currently in contentFrame. It is null until showLockerView binds one, and finish()
     * sets it back to null for screen locks.
     */
    private LockScreenSecurityView currentSecurityView = null;
    /**
     * The ActivityLockCallback the view uses while the screen is on;
     * ActivityLockerEnvironment.getLockCallback also returns it.
     */
    LockEngine screenEventCallback;
    /**
     * The NoOpLockCallback given to the view while the screen is off and after finish, so late
     * events from the view do nothing.
     */
    private LockEngine detachCallback;
    private ImmersiveManager windowDecorator;
    private InterruptMonitor interruptMonitor;
    /**
     * Set by showLockerView; finish() uses it only for screen-lock modes.
     */
    private UnlockSoundManager soundManager;

    /**
     * 设置当前LockMode
     */
    LockMode lockPatternMode;
    final LockScreenEnvironment lockerEnvironment;

    /**
     * FLAG finishing
     * 表示已经已经触发了finish Activity
     */
    boolean finishing;

    /**
     * The callbacks are created in the constructor, so they exist before onCreate.
     * ActivityLockCallback.dismiss sets finishing, and onDestroy clears it.
     */
    public LockScreenActivity() {
        super();
        screenEventCallback = new ActivityLockCallback(this);
        lockerEnvironment = new ActivityLockerEnvironment(this);
        finishing = false;
        detachCallback = new NoOpLockCallback(this);
    }

    @Override
    public void onAttachedToWindow() {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            // keyguard window type
            this.getWindow().setType(2004);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // handled stays true only when an intent arrived and a view exists to pause or resume.
        // Otherwise showLockerView tries to bind a view, which does nothing for a null intent.
        boolean handled = true;
        super.onNewIntent(intent);
        if (shouldFinishForIntent(intent)) {
            finish();
            return;
        }

        if (intent != null) {
            // A missing extra counts as screen on, so the view is resumed and gets the live
            // callback.
            boolean isScreenOn = intent.getBooleanExtra("screen_turned_on_off", true);
            if (DEBUG) {
                DebugLog.verbose("LockScreenActivity", "handleScreenOnOff :" + isScreenOn);
            }
            if (currentSecurityView != null) {
                if (isScreenOn) {
                    currentSecurityView.onResume();
                    currentSecurityView.setLockListener(screenEventCallback);
                } else {
                    currentSecurityView.onPause();
                    currentSecurityView.setLockListener(detachCallback);
                }
            } else {
                if (DEBUG) {
                    DebugLog.warn("LockScreenActivity", "handleScreenOnOff mCurrentScreenSecurityView is null...");
                }
                handled = false;
            }
        } else {
            handled = false;
        }
        if (!handled) {
            showLockerView(intent);
        }
    }

    /**
     * 显示锁屏
     */
    private boolean showLockerView(Intent intent) {
        // isBinded becomes true once a usable LockMode is found. That holds even when binding its
        // view then failed and finish() was already called, so onCreate does not call finish()
        // itself in that case.
        boolean isBinded = false;
        try {
            // 根据参数获取 图案锁模式，或者在线解锁方式
            boolean canUse = false;
            if (intent != null) {
                boolean isOnLineMode = intent.getBooleanExtra("lock_pattern_online_mode", false);
                if (isOnLineMode) {
                    // Online mode takes the mode from the bundle queued with
                    // LockerManager.pushBundle, as UnlockCallback.onBundle does, under the key
                    // PatternBundles.toBundle uses. When no bundle is queued, canUse stays false.
                    Bundle bundle = LockerManager.getInstance().popBundle();
                    if (bundle != null) {
                        lockPatternMode = (LockMode) bundle.getSerializable("lock_pattern_mode");
                        canUse = true;
                    }
                } else {
                    // If the intent has no extras, getExtras() returns null, and the outer catch
                    // turns the failure into a false return.
                    lockPatternMode = (LockMode) intent.getExtras().getSerializable("lock_pattern_mode");
                    canUse = true;
                }
                // 如果没有获取到任何解锁方式
                if (canUse && lockPatternMode == null) {
                    if (DEBUG) {
                        DebugLog.error("LockScreenActivity", "start lock screen activity get mLockPatternMode is null...");
                    }
                    canUse = false;
                }
            }
            if (canUse) {

                LockMode pattern = lockPatternMode;
                try {
                    boolean innerMode = pattern.isInnerModeView();
                    View mode_view = null;
                    LockScreenSecurityView securityView;
                    // Inner modes inflate their layout from the mode's layout id. Other modes
                    // reuse the view the LockMode already holds, as
                    // LockerFactory.createLockerForView builds it.
                    if (innerMode) {
                        int layoutId = pattern != null ? pattern.getLayoutId() : 0;
                        mode_view = LayoutInflater.from(this).inflate(layoutId, contentFrame, false);
                        // A view of any other type throws ClassCastException here, and the catch
                        // below finishes the activity.
                        securityView = (LockScreenSecurityView) mode_view;
                        if (mode_view instanceof BaseAppLockView) {
                            BaseAppLockView baseAppLockView = (BaseAppLockView) mode_view;
                            LockMode.ExtraData extraData = pattern.getExtraData();
                            // The label and data come from the ExtraData that
                            // LockerFactory.createLocker builds from the app label and package
                            // name.
                            baseAppLockView.bindAppInfo(extraData.label, extraData.data);
                        }
                    } else {
                        mode_view = pattern.getModeView();
                        securityView = (LockScreenSecurityView) mode_view;
                        if (mode_view instanceof FancyLockScreenView) {
                            // 用于弹出锁屏引导提示页
                            FancyLockScreenView fancyLockScreenView = (FancyLockScreenView) mode_view;
                            fancyLockScreenView.showGuideView();
                        }
                    }
                    if (mode_view instanceof LockScreenSecurityView) {
                        LockScreenSecurityView mLockScreenSecurityView = (LockScreenSecurityView) mode_view;
                        mLockScreenSecurityView.setLockListener(screenEventCallback);
                        mLockScreenSecurityView.setLockerParams(pattern.getLockerParams());
                        mLockScreenSecurityView.onResume();
                    } else {
                        if (DEBUG) {
                            DebugLog.warn("LockScreenActivity", "View " + mode_view + " is not a LockScreenSecurityView");
                        }
                    }
                    contentFrame.addView(mode_view);
                    currentSecurityView = securityView;

                } catch (OutOfMemoryError e) {
                    if (DEBUG) {
                        DebugLog.error("LockScreenActivity", "bindViewByLockType OutOfMemoryError :" + e.getMessage());
                    }
                    finish();
                } catch (Exception ex) {
                    if (DEBUG) {
                        DebugLog.error("LockScreenActivity", "bindViewByLockType get Exception:" + ex.getMessage());
                    }
                    finish();
                }
                // This is also reached after either inner catch, so soundManager is set whenever a
                // usable mode was found.
                soundManager = UnlockSoundManager.getInstance();
                lockPatternMode.isMarkAppLockView();
                isBinded = true;

            }
        } catch (Exception ex) {
            if (DEBUG) {
                DebugLog.debug("LockScreenActivity", "showLockerView get exception:" + ex.getMessage());
            }
        }
        return isBinded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            DebugLog.debug("time_add_locksreen", "LockScreenActivity onCreate() start time :" + System.currentTimeMillis());
        }
        // A finish request returns before any setup, which leaves windowDecorator, contentFrame
        // and interruptMonitor null.
        if (shouldFinishForIntent(getIntent())) {
            finish();
            return;
        }
        // API 19 and later enter immersive mode; older releases call exit instead.
        windowDecorator = new ImmersiveManager(getWindow(), new ActivityViewListener(this));
        if (Build.VERSION.SDK_INT >= 19) {
            windowDecorator.enter();
        } else {
            windowDecorator.exit();
        }

        setContentView(R.layout.activity_lockscreen_host);
        contentFrame = (FrameLayout) findViewById(R.id.hostLockScreenActivity);
        interruptMonitor = InterruptMonitor.getInstance(getApplicationContext());
        // showLockerView returns false when no usable mode was found or an exception reached its
        // outer catch, and the empty activity is then closed.
        if (!showLockerView(getIntent())) {
            finish();
        }
        if (DEBUG) {
            DebugLog.debug("time_add_locksreen", "LockScreenActivity onCreate() end time  :" + System.currentTimeMillis());
        }
    }

    /**
     * True only for a non-null intent whose finishLockScreen extra is true. onCreate and
     * onNewIntent check it before anything else.
     */
    private static boolean shouldFinishForIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("finishLockScreen", false)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With no mode or an app-lock mode, leaving the foreground finishes the activity;
        // screen-lock modes stay.
        if (lockPatternMode == null || lockPatternMode.isMarkAppLockView()) {
            finish();
        }
        StatisticUtils.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonTools.forceGc();
        // Pairs with the setLockShowing(true) call in UnlockCallback.onBundle.
        LockerManager.getInstance().setLockShowing(false);
        // Only app locks drop lockPatternMode here; a screen-lock mode stays on the destroyed
        // instance.
        if (lockPatternMode == null || lockPatternMode.isMarkAppLockView()) {
            lockPatternMode = null;
        }
        finishing = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            // Back is always consumed. App locks send the user home and finish, while screen locks
            // ignore the key so back cannot leave the lock screen.
            case KeyEvent.KEYCODE_BACK:
                if (lockPatternMode.isMarkAppLockView()) {
                    if (DEBUG) {
                        DebugLog.debug("LockScreenActivity", "app locker ,KEYCODE_BACK go to home...");
                    }
                    CommonUtils.goHome(LockScreenActivity.this);
                    finish();
                } else {
                    if (DEBUG) {
                        DebugLog.debug("LockScreenActivity", "lockscreen locker do nothing...");
                    }
                }
                ret = true;
                break;
        }
        return ret ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // super.finish() runs first, so the activity finishes even if the teardown below throws,
        // and the empty catch swallows any such exception.
        super.finish();
        if (windowDecorator != null) {
            windowDecorator.reset();
        }
        try {
            // An early finish request in onCreate leaves lockPatternMode null, so this return
            // keeps that path away from soundManager and interruptMonitor, which are still null
            // there.
            if (lockPatternMode == null) {
                return;
            }
            boolean isMarkAppLockModel = lockPatternMode.isMarkAppLockView();
            // 如果是应用锁, 不设置LockerView为NULL
            if (isMarkAppLockModel) {
                return;
            } else {
                // These are the same vibration, sound and statistics steps that
                // UnlockCallback.onUnlock runs, followed here by a reset of the phone-state
                // monitor.
                CommonUtils.vibrateOnUnlock(LockScreenActivity.this);
                soundManager.playUnlockSoundIfEnabled();
                // 统计解锁日志
                StatisticUtils.unLock();
                // 重置电话锁
                interruptMonitor.resetPhoneState();
            }

            if (currentSecurityView != null) {
                // Fancy views release their resources first. The view is then paused and moved to
                // detachCallback, so later events from it are ignored.
                if (currentSecurityView instanceof FancyLockScreenView) {
                    ((FancyLockScreenView) currentSecurityView).releaseViews();
                }
                currentSecurityView.onPause();
                currentSecurityView.setLockListener(detachCallback);
            }
            currentSecurityView = null;
        } catch (Exception ex) {
        }
    }
}
