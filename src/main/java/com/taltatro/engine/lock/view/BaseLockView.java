/*
 * Base for lock screen views: it maps the framework's inflate, attach and detach callbacks onto
 * three abstract hooks that subclasses implement. It also stores the controller and params handed
 * in through the security view interface. initView is called here only from onFinishInflate, so it
 * fires only when the view is inflated from a layout.
 */
package com.taltatro.engine.lock.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taltatro.engine.lock.LockController;
import com.taltatro.engine.lock.LockScreenSecurityView;
import com.taltatro.sdk.LockerParams;

/**
 * 锁屏视图基类
 */
public abstract class BaseLockView extends FrameLayout implements LockScreenSecurityView {

    public LockController controller;
    protected LockerParams params;

    public BaseLockView(Context context) {
        this(context, null);
    }

    public BaseLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void initView();
    protected abstract void onAttach();
    protected abstract void onDetach();

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the child views from the layout already exist when subclasses look
        // them up.
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onAttach runs after the framework attach, and onDetach below likewise runs after the
        // framework detach.
        onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetach();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public final void setController(LockController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void setParams(LockerParams params) {
        this.params = params;
    }
}
