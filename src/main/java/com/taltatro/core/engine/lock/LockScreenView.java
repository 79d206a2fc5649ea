/*
 * Root lock screen view that switches between mode screens inside a LockScreenViewFlipper found at
 * inflation time. Each LockMode maps to one flipper child by view ID. getSecurityView finds that
 * child or creates it, by inflating the mode's layout or adding its own View, and binds the
 * dismiss listener and LockerParams. showSecurityScreen pauses the previous screen, resumes the
 * new one and flips to it. Screen on and off calls resume or pause the current screen, and dismiss
 * when none can be produced.
 */
package com.taltatro.core.engine.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltatro.core.AppConfig;
import com.taltatro.core.CoreResources;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.fancy.FancyLockScreenView;
import com.taltatro.core.engine.lock.view.LockScreenViewFlipper;

public class LockScreenView extends FrameLayout {

    /**
     * 具体视图切换的容器，用于显示各模式的锁屏界面和FancyLockScreenView.
     */
    private LockScreenViewFlipper flipper;
    /**
     * The screen last shown by showSecurityScreen; release pauses and clears it.
     */
    private LockScreenSecurityView currentView;
    private InterruptMonitor monitor;
    private LockScreenEngine.LockScreenEventHandler callback;
    /**
     * The active screen receives this listener; screens that leave are switched to lockListener.
     */
    LockEngine dismissListener = new LockActionDispatcher(this);

    public LockScreenView(Context context) {
        this(context, null);
    }

    public LockScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Obtains the shared monitor, creating it with this context on first use.
        this.monitor = InterruptMonitor.getInstance(context);
    }

    static boolean debug = AppConfig.DEBUG;
    private LockEngine lockListener = new NoOpLockCallback(this);
    final LockScreenEnvironment screenListener = new LockScreenEnvironmentImpl(this);

    Context context;
    LockMode currentMode;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a LockScreenViewFlipper with this ID, because
        // getSecurityView reads it for every non-null mode.
        flipper = (LockScreenViewFlipper) this.findViewById(CoreResources.ViewIds.viewFlipper);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void showLockScreen(LockMode m) {
        // A null mode is only logged, and the displayed screen is left as it is.
        if (m == null) {
            if (debug) {
                DebugLog.error("DemoLockScreenEngine", "showLockScreen get securityMode is null... ");
            }
            return;
        }
        if (debug)
            DebugLog.debug("DemoLockScreenEngine", "start to showSecurityScreen... " + System.currentTimeMillis());

        showSecurityScreen(m);

        if (debug)
            DebugLog.debug("DemoLockScreenEngine", "end to showSecurityScreen... " + System.currentTimeMillis());
    }

    public final void showLockMode(LockMode mode) {
        showLockScreen(mode);
    }

    /**
     * Passes currentMode back in, and showSecurityScreen returns at once because the mode ID
     * matches; with no current mode, showLockScreen returns on null. Always returns true, and
     * restore and reshow behave the same way.
     */
    public final boolean refreshCurrentMode() {
        showLockScreen(currentMode);
        return true;
    }

    public final boolean restoreCurrentMode() {
        showLockScreen(currentMode);
        return true;
    }

    public final boolean reshowCurrentMode() {
        showLockScreen(currentMode);
        return true;
    }

    public final void onScreenTurnedOn() {
        // getSecurityView may itself inflate and add the view. If it yields nothing, one attempt
        // to show currentMode is made, and the lock is dismissed when there is still no screen;
        // for example, with currentMode null both lookups return null and dismiss runs.
        LockScreenSecurityView securityView = getSecurityView(currentMode);
        if (securityView != null) {
            securityView.onResume();
            requestLayout();
        } else {
            showLockScreen(currentMode);
            securityView = getSecurityView(currentMode);
            if (securityView != null) {
                securityView.onResume();
                requestLayout();
            } else {
                if (debug) {
                    DebugLog.error("DemoLockScreenEngine", "LockScreenView onScreenTurnedOn get securityView is null,dismiss...");
                }
                dismissListener.dismiss();
            }
        }
    }

    public final void onScreenTurnedOff() {
        // The mode is shown again first and then paused; a mode with no obtainable screen leads to
        // dismiss instead.
        showLockScreen(currentMode);
        LockScreenSecurityView securityView = getSecurityView(currentMode);
        if (securityView != null) {
            securityView.onPause();
        } else {
            dismissListener.dismiss();
        }
    }

    /**
     * 清除View
     */
    public final void release() {
        // Clears currentMode first so the next showLockMode always switches, even to the same mode
        // ID. Any exception during teardown is swallowed.
        try {
            currentMode = null;
            monitor.resetPhoneState();

            if (currentView != null) {
                if (currentView instanceof FancyLockScreenView) {
                    ((FancyLockScreenView) currentView).releaseViews();
                }
                currentView.onPause();
                // Detaches the released screen from dismissListener.
                currentView.setLockListener(lockListener);
            }

            currentView = null;
        } catch (Exception e) {
        }
    }

    public final void setCallback(LockScreenEngine.LockScreenEventHandler callback) {
        this.callback = callback;
    }

    /**
     * 切换到指定模式的界面，模式未变化时不做处理
     */
    private void showSecurityScreen(LockMode m) {
        // The same mode ID as the current one means no switch: no pause, no resume and no flip.
        if (currentMode != null && m.getModeId() == currentMode.getModeId()) {
            return;
        }
        LockScreenSecurityView oldView = getSecurityView(currentMode);
        if (debug) {
            DebugLog.debug("DemoLockScreenEngine", "showSecurityScreen get oldView");
        }
        LockScreenSecurityView newView = getSecurityView(m);
        // The old screen is paused and rewired to lockListener before the new one is resumed and
        // given dismissListener.
        if (oldView != null) {
            oldView.onPause();
            oldView.setLockListener(lockListener);
        }
        if (newView != null) {
            newView.onResume();
            newView.setLockListener(dismissListener);
            int childCount = flipper.getChildCount();
            int targetId = getViewId(m);
            // Finds the child whose ID equals the mode's view ID. If none matches, the flipper
            // keeps its current child but the mode still becomes current, so a supplied mode view
            // needs the pluginID given to LockMode as its own ID.
            for (int i = 0; i < childCount; i++) {
                View child = flipper.getChildAt(i);
                if (child.getId() == targetId) {
                    flipper.setDisplayedChild(i);
                    break;
                }
            }
            currentMode = m;
            currentView = newView;
            if (debug) {
                DebugLog.debug("DemoLockScreenEngine", "showSecurityScreen(" + m + ") finish");
            }
        } else {
            if (debug) {
                DebugLog.error("DemoLockScreenEngine", "showSecurityScreen(" + m + ") get security view is null...");
            }
        }
    }

    /**
     * 获取模式对应的界面，不在flipper中时会添加进去
     *
     * @param mode 界面模式 {@link LockMode}
     * @return LockScreenSecurityView 或者为NULL
     */
    private LockScreenSecurityView getSecurityView(LockMode mode) {
        LockScreenSecurityView securityView = null;
        if (mode != null) {
            //首先尝试获取flipper中的视图
            int id = getViewId(mode);
            // The matching child is cast to LockScreenSecurityView, so any flipper child carrying
            // a mode's view ID has to implement it.
            int size = flipper.getChildCount();
            for (int i = 0; i < size; i++) {
                View contView = flipper.getChildAt(i);
                int cID = contView.getId();
                if (cID == id) {
                    securityView = (LockScreenSecurityView) flipper.getChildAt(i);
                    break;
                }
            }
            //非内置模式，直接使用模式中提供的View
            if (!mode.isInnerModeView() && securityView == null) {
                View view = mode.getModeView();
                securityView = (LockScreenSecurityView) view;
                flipper.addView(view);
                bindSecurityView(view, mode);

                //用于显示引导界面
                if (view instanceof FancyLockScreenView) {
                    ((FancyLockScreenView) view).showGuideView();
                }
            } else {
                //内置模式，按布局ID加载
                int layoutId = mode != null ? mode.getLayoutId() : 0;

                // Inflated with the flipper as parent for layout params but attached separately,
                // then bound once; a layoutId of 0 inflates nothing and null is returned.
                if (securityView == null && layoutId != 0) {

                    LayoutInflater inflater = LayoutInflater.from(context);

                    if (LockScreenView.debug) {
                        DebugLog.debug("DemoLockScreenEngine", "inflating id = " + layoutId);
                    }

                    View v = inflater.inflate(layoutId, flipper, false);
                    securityView = (LockScreenSecurityView) v;
                    flipper.addView(v);
                    bindSecurityView(v, mode);
                }
            }

        } else {
            if (debug) {
                String errMsg = "getSecurityView get securityMode object is null...";
                String securityErrorMsg = "showSecurityScreen(" + mode + ") get security view is null...";
                DebugLog.warn("DemoLockScreenEngine", errMsg, securityErrorMsg);
            }
        }
        return securityView;
    }

    /**
     * bind the lock listener and the LockerParams to the view if it can do so
     */
    private void bindSecurityView(View view, LockMode mode) {
        // Binding happens only when a view is first added, so LockerParams set on the mode
        // afterwards do not reach an existing screen.
        if (view instanceof LockScreenSecurityView) {
            LockScreenSecurityView securityView = (LockScreenSecurityView) view;
            securityView.setLockListener(dismissListener);
            securityView.setLockerParams(mode.getLockerParams());
        } else {
            if (debug) {
                DebugLog.warn("DemoLockScreenEngine", "View " + view
                        + " is not a LockScreenSecurityView");
            }
        }
    }

    /**
     * Tells the engine's event handler that the lock screen is done; it does nothing before
     * setCallback.
     */
    public final void notifyCallback() {
        if (callback != null) callback.onLockScreenDone();
    }

    /**
     * -1 equals View.NO_ID; the callers here only pass non-null modes.
     */
    private static int getViewId(LockMode mode) {
        return mode != null ? mode.getViewId() : -1;
    }

}
