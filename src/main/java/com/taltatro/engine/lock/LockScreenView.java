/*
 * Shows one security screen at a time by finding or creating a view for each SecurityMode inside a
 * flipper child and displaying it. A mode's view is matched by its view id and, if absent, is
 * built by SecurityMode.createView or inflated from its layout, then bound with lockerCallback and
 * locker params. On a switch the old view is paused and given fancyCallback, and the new one is
 * resumed and given lockerCallback. currentMode and currentView track what is shown. The flipper
 * is looked up in onFinishInflate, so the view has to come from a layout that contains it before
 * any show method runs.
 */
package com.taltatro.engine.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.taltatro.engine.ResourceIds;
import com.taltatro.engine.fancy.FancyLockScreenView;
import com.taltatro.engine.lock.view.LockScreenViewFlipper;

public class LockScreenView extends FrameLayout {

	private ScreenStateManager screenManager;
	private LockScreenSecurityView currentView;

	private LockScreenViewFlipper flipper;
	
	SecurityMode currentMode;

	Context context;

	/**
	 * Handed to the displayed security view; views that are not displayed get fancyCallback
	 * instead.
	 */
	UnlockCallback lockerCallback = new LockerCallbackImpl(this);

	private UnlockCallback fancyCallback = new SecurityCallbackImpl(this);

	final ViewCallback viewCallback = new ViewCallbackImpl(this);

	private LockScreenHost.LockListener listener;

	public LockScreenView(Context context) {
		this(context, null);
	}

	public LockScreenView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		screenManager = ScreenStateManager.getInstance(this.context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		flipper = (LockScreenViewFlipper) findViewById(ResourceIds.ViewIds.flipper);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public final void showSecurityScreen(SecurityMode mode) {
		showSecurityScreen2(mode);
	}

	/**
	 * While currentMode is set, switchTo sees the same mode and does nothing, so the call only
	 * logs. While it is null, an error is logged. Either way it returns true.
	 */
	public final boolean restoreCurrent() {
		showSecurityScreen2(currentMode);
		return true;
	}

	public final boolean reshowCurrent() {
		showSecurityScreen2(currentMode);
		return true;
	}

	/**
	 * Requires currentMode to be set, since getSecurityView returns null for a null mode. It may
	 * also create the view if no child matches the mode.
	 */
	public final void relayoutCurrent() {
		LockScreenSecurityView currentSecurityView = getSecurityView(currentMode);
		currentSecurityView.resume();
		this.requestLayout();
	}

	/**
	 * The show step does nothing for an unchanged mode, so in effect this only pauses the current
	 * view. Like relayoutCurrent, it needs currentMode to be set.
	 */
	public final void pauseCurrent() {
		showSecurityScreen2(currentMode);
		LockScreenSecurityView currentSecurityView = getSecurityView(currentMode);
		currentSecurityView.pause();
	}

	/**
	 * Clearing currentMode first means the next show always goes through a full switch. The old
	 * view loses its plugin views, if it is a fancy view, and is left paused with fancyCallback.
	 */
	public final void resetCurrent() {
		this.currentMode = null;
		this.screenManager.clear();
		if (currentView != null) {
			if (currentView instanceof FancyLockScreenView) {
				FancyLockScreenView fancyView = (FancyLockScreenView) currentView;
				fancyView.detachPluginViews();
			}
			currentView.pause();
			currentView.setUnlockCallback(fancyCallback);
		}
		currentView = null;
	}

	public final void setLockListener(LockScreenHost.LockListener listener) {
		this.listener = listener;
	}

	private void showSecurityScreen2(SecurityMode securityMode) {
		if (securityMode == null) {
			Log.e("ExampleLockScreenEngine", "showLockScreen get securityMode is null... ");
		} else {
			Log.d("ExampleLockScreenEngine", "start to showSecurityScreen... "
					+ System.currentTimeMillis());
			switchTo(securityMode);
			Log.d("ExampleLockScreenEngine", "end to showSecurityScreen... "
					+ System.currentTimeMillis());
		}
	}

	private void switchTo(SecurityMode n) {
		// A switch happens only when no mode is shown or the mode number differs; showing the same
		// mode again is a no-op.
		if (currentMode == null || n.getMode() != currentMode.getMode()) {
			// For the first switch currentMode is null, so oldView is null (with a warning logged)
			// and only the new view is set up.
			LockScreenSecurityView oldView = getSecurityView(this.currentMode);
			Log.d("ExampleLockScreenEngine", "showSecurityScreen get oldView");
			final LockScreenSecurityView newView = getSecurityView(n);
			if (oldView != null) {
				oldView.pause();
				// The old view is paused and given its callback before the new view is resumed.
				oldView.setUnlockCallback(fancyCallback);
			}
			if (newView != null) {
				newView.resume();
				newView.setUnlockCallback(lockerCallback);
				// The displayed child is chosen by id. If no child has the mode's id, the flipper
				// keeps showing whatever it showed before.
				final int count = flipper.getChildCount();
				final int viewId = getViewId(n);
				for (int i = 0; i < count; i++) {
					if (flipper.getChildAt(i).getId() == viewId) {
						flipper.setDisplayedChild(i);
						break;
					}
				}
				this.currentMode = n;
				currentView = newView;
				Log.d("ExampleLockScreenEngine", "showSecurityScreen" + "(" + n + ")" + " finish");
			} else {
				Log.e("ExampleLockScreenEngine", "showSecurityScreen" + "(" + n + ")" + " get security view is null...");
			}
		}
	}

	/**
	 * Looks up a child with the mode's id. If none is found, it creates the view when the mode
	 * does not use a layout, or inflates the layout when its id is non-zero. Example: a
	 * layout-based mode with layout id 0 and no matching child returns null.
	 */
	private LockScreenSecurityView getSecurityView(SecurityMode securityMode) {
		if (securityMode != null) {
			LockScreenSecurityView child = null;
			final int id = getViewId(securityMode);
			int childCount = flipper.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = flipper.getChildAt(i);
				if (view.getId() == id) {
					child = (LockScreenSecurityView) flipper.getChildAt(i);
					break;
				}
			}

			// check if need to create view
			if (!securityMode.useLayoutResource() && child == null) {
				final View v = securityMode.createView();
				child = (LockScreenSecurityView) v;

				// Added before binding. For a fancy view, the guide view is attached after the
				// plugin views it already holds, so it draws on top of them in the FrameLayout.
				flipper.addView(v);
				bindSecurityView(v, securityMode);

				if (v instanceof FancyLockScreenView) {
					FancyLockScreenView fancyLockScreenView = (FancyLockScreenView) v;
					fancyLockScreenView.showGuideView();
				}
				return child;
			}

			// securityMode is non-null here, so the ternary always reads getLayoutId.
			final int layoutId = (securityMode != null) ? securityMode.getLayoutId() : 0;
			// if want to set custom views ,we do not need to check if lockerId is 0.
			if (child == null && layoutId != 0) {
				final LayoutInflater inflater = LayoutInflater.from(context);
				Log.d("ExampleLockScreenEngine", "inflating id = " + layoutId);
				// Inflated without attaching so the flipper's layout params apply, then added
				// explicitly.
				View v = inflater.inflate(layoutId, flipper, false);
				child = (LockScreenSecurityView) v;
				flipper.addView(v);
				bindSecurityView(v, securityMode);
			}
			return child;
		} else {
			Log.w("ExampleLockScreenEngine", "getSecurityView get securityMode object is null...");
		}
		return null;
	}

	/**
	 * Returns -1 for a null mode.
	 */
	private static int getViewId(SecurityMode n) {
		return n != null ? n.getViewId() : -1;
	}

	/**
	 * A view that is not a LockScreenSecurityView is added but gets no callback or params.
	 */
	private void bindSecurityView(View v, SecurityMode securityMode) {
		if (v instanceof LockScreenSecurityView) {
			LockScreenSecurityView view = (LockScreenSecurityView) v;
			view.setUnlockCallback(lockerCallback);
			view.setLockerParams(securityMode.getLockerParams());
		} else {
			Log.w("ExampleLockScreenEngine", "View " + v + " is not a LockScreenSecurityView");
		}
	}

	/**
	 * Does nothing until setLockListener has supplied a listener.
	 */
	public final void notifyListener() {
		if (listener != null) {
			listener.onLockEvent();
		}
	}
}
