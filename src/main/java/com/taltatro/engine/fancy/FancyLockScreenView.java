/*
 * Hosts up to three plugin views inside one FrameLayout: a guide view, a security plugin view and
 * a fancy view, each accepted only if it implements the matching SDK interface. The container is
 * itself a LockScreenSecurityView, and it forwards resume, pause, locker params and the unlock
 * callback to whichever fancy and security views are present, skipping nulls. The guide view is
 * only stored by addGuideView and is attached later by showGuideView. Only views added before
 * setUnlockCallback receive the callback, so that call should follow the add methods.
 */
package com.taltatro.engine.fancy;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.taltatro.engine.ResourceIds;
import com.taltatro.engine.lock.LockScreenSecurityView;
import com.taltatro.engine.lock.UnlockCallback;
import com.taltatro.sdk.FancyView;
import com.taltatro.sdk.GuideView;
import com.taltatro.sdk.LockerParams;

public class FancyLockScreenView extends FrameLayout implements
		LockScreenSecurityView {
	/**
	 * Each plugin is kept twice: as a plain View for addView and removeView, and as its interface
	 * type for forwarding calls.
	 */
	private View guideView;
	private View securityView;
	private View fancyPluginView;

	private LockScreenSecurityView securityScreen;
	private FancyView fancyView;
	private GuideView guideWidget;
	private UnlockCallback unlockCallback;

	/**
	 * The fancy view gets this holder rather than the raw callback, while the security plugin gets
	 * the raw callback directly.
	 */
	private final UnlockerHolder unlocker = new UnlockerHolder();

	public FancyLockScreenView(Context context) {
		this(context, null);
		// Focusability is set only in this constructor, so instances built through the attribute
		// constructors keep the default.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public FancyLockScreenView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public FancyLockScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Does not attach the view; it tags it with a fixed id so that showGuideView can tell whether
	 * it is already a child.
	 */
	public final void addGuideView(View guideView, GuideView.GuideCallback callback) {
		if (guideView instanceof GuideView) {
			this.guideWidget = (GuideView) guideView;
			this.guideWidget.setGuideCallback(callback);
			this.guideView = guideView;
			this.guideView.setId(ResourceIds.ViewIds.guideView);
		} else {
			Log.e("ExampleLockScreenEngine",
					"FancyLockScreenView addGuideView :" + guideView
							+ " is not instanceof GuideView ,"
							+ "do not add guide plugin_in view ...");
		}
	}

	public final void showGuideView() {
		boolean haveView = false;
		if (guideView != null) {
			int childCount = this.getChildCount();
			// Scans every child for the guide view's id, so repeated calls attach the view only
			// once.
			for (int i = 0; i < childCount; i++) {
				View view = this.getChildAt(i);
				if ((guideView.getId() == view.getId())) {
					haveView = true;
				}
			}
			if (guideView != null && !haveView) {
				this.addView(guideView);
			}
		} else {
			Log.w("ExampleLockScreenEngine",
					"showGuideView get guide view is null "
							+ ",This maybe not need to show guide view or guide view is null...");
		}
	}

	public final void addFancyPluginView(View pluginView) {
		if (pluginView instanceof LockScreenSecurityView) {
			this.securityView = pluginView;
			this.securityScreen = (LockScreenSecurityView) pluginView;
			// A rejected view is only logged, and any previously stored plugin references stay as
			// they were.
			this.addView(pluginView);
		} else {
			Log.e("ExampleLockScreenEngine",
					"FancyLockScreenView fancyPluginView :" + pluginView
							+ " is not instanceof LockScreenSecurityView "
							+ ",do not add fancy plugin_in view ...");
		}
	}

	public final void addFancyView(View fancyViewObj) {
		if (fancyViewObj instanceof FancyView) {
			Log.v("ExampleLockScreenEngine", "FancyLockScreenView add plugin view to fancy View ...");
			this.fancyPluginView = fancyViewObj;
			fancyView = (FancyView) fancyViewObj;
			this.addView(fancyViewObj);
		} else {
			Log.e("ExampleLockScreenEngine",
					"FancyLockScreenView fancyView :" + fancyViewObj
							+ " is not instanceof FancyView ,do not show fancyView");
		}
	}

	@Override
	public final void setUnlockCallback(UnlockCallback unlockCallback) {
		this.unlockCallback = unlockCallback;
		// The holder is updated before it is handed to the fancy view, so the fancy view always
		// reaches the latest callback.
		unlocker.setCallback(this.unlockCallback);
		if (fancyView != null) {
			fancyView.setUnLockerCallback(unlocker);
		}
		if (securityScreen != null) {
			securityScreen.setUnlockCallback(this.unlockCallback);
		}
	}

	/**
	 * The fields are not cleared here, so a later showGuideView can attach the same guide view
	 * again.
	 */
	public final void detachPluginViews() {
		if (fancyPluginView != null) {
			this.removeView(fancyPluginView);
		}
		if (securityView != null) {
			this.removeView(securityView);
		}
		if (guideView != null) {
			this.removeView(guideView);
		}
	}

	@Override
	public final void resume() {
		// The fancy view is resumed before the security plugin; pause uses the same order.
		if (fancyView != null) {
			fancyView.onResume(); 
		}
		if (securityScreen != null) {
			securityScreen.resume();
		}
	}

	@Override
	public final void pause() {
		if (fancyView != null) {
			fancyView.onPause();
		}
		if (securityScreen != null) {
			securityScreen.pause();
		}
	}

	@Override
	public final void setLockerParams(LockerParams lockerParams) {
		if (securityScreen != null) {
			securityScreen.setLockerParams(lockerParams);
		}
		if (fancyView != null) {
			fancyView.setLockerParams(lockerParams);
		}
	}
}
