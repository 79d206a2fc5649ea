/*
 * Hosts a lock screen built from plugin views: an optional background, a FancyView plugin, a
 * LockScreenSecurityView plugin and a GuideView. Each is placed in localContainer when one was set
 * beforehand, otherwise directly in this FrameLayout. Plugins are kept both as View, for adding
 * and removing, and through their interface, for forwarding. LockScreenView treats the whole
 * container as one security view, so setLockListener, onResume, onPause and setLockerParams are
 * passed on to whichever plugins have been added. Call setLocalContainer before the add methods,
 * and add plugins before setLockListener, because each call only reaches what is already present.
 */
package com.taltatro.core.engine.fancy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltatro.core.AppConfig;
import com.taltatro.core.CoreResources;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.core.engine.lock.LockScreenSecurityView;
import com.taltatro.sdk.FancyView;
import com.taltatro.sdk.GuideView;
import com.taltatro.sdk.LockerParams;

/**
 * FANCY界面的容器
 *
 * <ul>
 * <li>FancyView插件 {@link #addFancyView(View)}
 *
 * <li>安全插件 {@link #addSecurityPluginView(View)}
 *
 * <li>引导界面 {@link #addGuideView(View, GuideView.GuideCallback)}
 *
 * <li>背景View {@link #addBackgroundView(View)}
 * </ul>
 * 调用{@link #setLockerParams(com.taltatro.sdk.LockerParams)}时会把参数传给已添加的插件
 */
public class FancyLockScreenView extends FrameLayout implements
        LockScreenSecurityView {
    /**
     * Copied from AppConfig.DEBUG once at class load; every log call below is guarded by it.
     */
    static boolean debug = AppConfig.DEBUG;
    /**
     * When non-null, every add, show and remove below targets this container instead of this view;
     * it is set through setLocalContainer.
     */
    private ViewGroup localContainer;
    private View backgroundView;       //背景View
    private View fancyPluginView;      //FANCY界面的plugin_in View,需实现FancyView接口
    private View securityPluginView;   //安全插件View,需实现LockScreenSecurityView接口
    private View guideView;            //引导界面View,需实现GuideView接口
    private GuideView guide;           //引导界面接口

    /**
     * The engine last passed to setLockListener; it is stored here and also handed to
     * unlockerCallback.
     */
    private LockEngine lockListener;
    private FancyView fancyView;
    private LockScreenSecurityView securityView;

    /**
     * One callback instance reused across setLockListener calls: each call only swaps the engine
     * inside it, then attaches it to the FancyView again.
     */
    private final FancyUnlockCallback unlockerCallback = new FancyUnlockCallback();

    public FancyLockScreenView(Context context) {
        this(context, null);
        // Only the single-argument constructor makes the view focusable; instances inflated from
        // XML use the other constructors and keep whatever their attributes set.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public FancyLockScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyLockScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inserted at index 0 with MATCH_PARENT on both axes, so it is drawn below every child added
     * earlier or later and fills the parent. A null argument only clears the field; nothing is
     * removed.
     */
    public final void addBackgroundView(View background) {
        backgroundView = background;
        if (backgroundView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (localContainer != null) {
                localContainer.addView(backgroundView, 0, layoutParams);
            } else {
                addView(backgroundView, 0, layoutParams);
            }
        }
    }

    public final void setLocalContainer(ViewGroup localContainer) {
        this.localContainer = localContainer;
        // Appended after any children already present, so later add calls go into it while earlier
        // ones stay direct children of this view. Null clears the field without removing a
        // previous container.
        if (localContainer != null) addView(localContainer);
    }


    /**
     * Only records the guide and its callback; the view is attached later by showGuideView. A view
     * that is not a GuideView is ignored and leaves any earlier guide in place.
     */
    public final void addGuideView(View view, GuideView.GuideCallback callback) {
        if (view instanceof GuideView) {
            guide = (GuideView) view;
            guide.setGuideCallback(callback);
            guideView = view;
            // The fixed ID lets showGuideView detect a copy that is already among this view's
            // children.
            guideView.setId(CoreResources.ViewIds.guideView);
        } else {
            if (debug) {
                DebugLog.error("DemoLockScreenEngine", "FancyLockScreenView addGuideView :" + view + " is not instanceof GuideView ,do not add guide plugin_in view ...");
            }
        }
    }

    /**
     * Attaches the guide at most once. It is skipped when a direct child has the guide ID or the
     * guide already has a parent, since ViewGroup.addView throws on a child that already has one.
     * Example: once a first call has put it in localContainer, getParent returns that container,
     * so a second call adds nothing.
     */
    public final void showGuideView() {
        boolean exists = false;
        if (guideView != null) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (guideView.getId() == child.getId()) exists = true;
            }
            if (guideView.getParent() != null) exists = true;

            if (guideView != null && exists == false) {
                if (localContainer != null) {
                    if (debug) {
                        DebugLog.verbose("DemoLockScreenEngine", "add guide view to local view container....");
                    }
                    localContainer.addView(guideView);
                } else {
                    if (debug) {
                        DebugLog.verbose("DemoLockScreenEngine", "add guide view to fancy view ....");
                    }
                    addView(guideView);
                }
            }
        } else {
            if (debug) {
                DebugLog.warn("DemoLockScreenEngine", "showGuideView get guide view is null ,This maybe not need to show guide view or guide view is null...");
            }
        }
    }


    /**
     * Adds the view only if it implements LockScreenSecurityView; it receives the engine only on
     * the next setLockListener call.
     */
    public final void addSecurityPluginView(View view) {
        if (view instanceof LockScreenSecurityView) {
            securityPluginView = view;
            securityView = (LockScreenSecurityView) view;
            if (localContainer != null) {
                if (debug) {
                    DebugLog.verbose("DemoLockScreenEngine", "add fancy plugin view to local view container....");
                }
                localContainer.addView(view);
            } else {
                if (debug) {
                    DebugLog.verbose("DemoLockScreenEngine", "add fancy plugin view to fancy view  ...");
                }
                addView(view);
            }
        } else {
            if (debug) {
                DebugLog.error("DemoLockScreenEngine", "FancyLockScreenView fancyPluginView :" + view + " is not instanceof LockScreenSecurityView ,do not add fancy plugin_in view ...");
            }
        }
    }

    /**
     * Follows the same pattern as addSecurityPluginView, for a FancyView plugin; its unlock
     * callback is attached later in setLockListener.
     */
    public final void addFancyView(View view) {
        if (view instanceof FancyView) {
            if (debug)
                DebugLog.info("DemoLockScreenEngine", "FancyLockScreenView add plugin view to fancy View ...");

            fancyPluginView = view;
            fancyView = (FancyView) view;
            if (localContainer != null) {
                if (debug)
                    DebugLog.info("DemoLockScreenEngine", "add  plugin view to local view container....");

                localContainer.addView(view);
            } else {
                if (debug)
                    DebugLog.info("DemoLockScreenEngine", "add  plugin view to fancy view ....");

                addView(view);
            }
        } else {
            if (debug) {
                DebugLog.error("DemoLockScreenEngine", "FancyLockScreenView fancyView :" + view + " is not instanceof FancyView ,do not show fancyView");
            }
        }
    }

    /**
     * LockScreenView会调用该方法传入{@link LockEngine},
     * 该{@link LockEngine}会转交给FancyView的解锁回调和安全插件
     */
    @Override
    public final void setLockListener(LockEngine inLockListener) {
        lockListener = inLockListener;
        unlockerCallback.setLockListener(lockListener);
        // The FancyView gets the wrapper callback rather than the engine itself, while the
        // security plugin gets the engine directly.
        if (fancyView != null) {
            fancyView.setUnLockerCallback(unlockerCallback);
        }
        if (securityView != null) {
            securityView.setLockListener(lockListener);
        }
    }

    /**
     * Removes from the container when one is set, so a view added directly to this view before
     * setLocalContainer is not found here.
     */
    public final void removeContentView(View view) {
        if (localContainer != null) {
            localContainer.removeView(view);
        } else {
            removeView(view);
        }
    }

    /**
     * Children are taken out of localContainer before the container itself is removed; then the
     * view fields and the container reference are cleared.
     */
    public final void releaseViews() {
        if (localContainer != null) {
            removeViews(localContainer, fancyPluginView, securityPluginView, guideView, backgroundView);
            removeViews(this, localContainer);
            resetFields();
        } else {
            removeViews(this, fancyPluginView, securityPluginView, guideView, backgroundView);
            resetFields();
        }
    }

    /**
     * Skips null entries, so plugins that were never added can be passed as they are.
     */
    private static void removeViews(ViewGroup parent, View... children) {
        for (View child : children) {
            if (child != null) parent.removeView(child);
        }
    }

    private void resetFields() {
        fancyPluginView = securityPluginView = guideView = backgroundView = localContainer = null;
    }

    /**
     * The fancy plugin is resumed before the security plugin, and onPause keeps the same order.
     */
    @Override
    public final void onResume() {
        if (fancyView != null) {
            fancyView.onResume();
        }
        if (securityView != null) {
            securityView.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (fancyView != null) {
            fancyView.onPause();
        }
        if (securityView != null) {
            securityView.onPause();
        }
    }


    @Override
    public final void setLockerParams(LockerParams lockerParams) {
        // The security plugin receives the params first; either plugin may be absent.
        if (securityView != null) {
            securityView.setLockerParams(lockerParams);
        }
        if (fancyView != null) {
            fancyView.setLockerParams(lockerParams);
        }
    }
}
