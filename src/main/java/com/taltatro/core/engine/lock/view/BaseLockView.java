/*
 * Gives lock-screen views a FrameLayout base that routes Android view lifecycle callbacks to three
 * abstract hooks: initViews after inflation, and onWindowAttached and onWindowDetached after the
 * framework's own handling. It stores the LockEngine and LockerParams passed through the
 * LockScreenSecurityView setters for subclasses to use. onResume and onPause do nothing here, so
 * subclasses override them as needed.
 */
package com.taltatro.core.engine.lock.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taltatro.core.engine.lock.LockEngine;
import com.taltatro.core.engine.lock.LockScreenSecurityView;
import com.taltatro.sdk.LockerParams;

public abstract class BaseLockView extends FrameLayout implements LockScreenSecurityView{

	public BaseLockView(final Context context) {
		this(context, null);
	}
	
	public BaseLockView(final Context context, final AttributeSet attrs){
		super(context, attrs);
	}
	
	public BaseLockView(final Context context,final AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected boolean onRequestFocusInDescendants(int direction,Rect previouslyFocusedRect) {
		return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// onFinishInflate runs only for views inflated from XML, so a view built in code never
		// gets initViews called.
		initViews();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// super runs first so the subclass hook sees a view already attached to its window.
		onWindowAttached();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onWindowDetached();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	/**
	 * Stays null until setLockListener is called.
	 */
	public LockEngine engine;
	
	@Override
	public final void setLockListener(LockEngine listener) {
		this.engine = listener;
	}
	
	@Override
	public void onResume() {
	}
	
	@Override
	public void onPause() {
	}
	
	protected LockerParams params;
	
	@Override
	public final void setLockerParams(final LockerParams params) {
		this.params = params;
	}
	
	protected abstract void initViews();

	protected abstract void onWindowAttached();
	
	protected abstract void onWindowDetached();
}
