/*
 * Hides and shows the status bar with FLAG_FULLSCREEN, and is the fallback ImmersiveManager uses
 * below API 11. It works on one of two targets: the Window given to the constructor, or, when that
 * is null, a decor view and LayoutParams supplied later through attach. The Window path is taken
 * whenever a Window is present, even after attach. Subclasses add system UI flags on top and reach
 * the targets through the getters.
 */
package com.taltatro.core.engine.immersive;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 适用于3.0以下系统的沉浸模式实现
 */
public class ImmersiveBase {
    ImmersiveListener listener;
    /**
     * Volatile so a read from another thread sees the latest enter or exit; it is written through
     * setImmersive.
     */
    volatile boolean immersive = false;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private View decorView;

    ImmersiveBase(Window window, ImmersiveListener listener) {
        if (window != null) {
            this.window = window;
            decorView = window.getDecorView();
        }
        this.listener = listener;
    }

    /**
     * 退出沉浸模式，展开状态栏
     */
    public void exitImmersive() {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (layoutParams != null) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }
        setImmersive(false);
    }

    /**
     * 进入沉浸模式，隐藏状态栏
     */
    public void enterImmersive() {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (layoutParams != null) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        }
        setImmersive(true);
    }

    /**
     * 清除状态
     */
    public final void reset() {
        // After reset both targets are null, so enter and exit only update the flag until attach
        // supplies new ones.
        listener = null;
        layoutParams = null;
        window = null;
        decorView = null;
        immersive = false;
    }

    /**
     * 绑定View、WindowManager.LayoutParams（没有Window时使用）
     *
     * @param view   视图
     * @param params WindowManager.LayoutParams
     */
    final void attach(View view, WindowManager.LayoutParams params) {
        decorView = view;
        layoutParams = params;
    }

    void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    final Window getWindow() {
        return window;
    }

    final WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    final View getDecorView() {
        return decorView;
    }

}
