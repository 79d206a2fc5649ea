/*
 * Owns the full-screen overlay window that hosts the lock screen view. show rebuilds from scratch:
 * reset tears down any earlier window, the lock mode is read from the bundle, a new host is added
 * to the window manager and the lock view is inflated into it; any failure resets again and
 * reports onLockScreenFailed to the engine's callback. hide hides the host at once and leaves
 * removal to DelayedHideTask 500 ms later, which locks this object and calls reset.
 */
package com.taltatro.core.engine.lock;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import com.taltatro.core.AppConfig;
import com.taltatro.core.CoreResources;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.immersive.ImmersiveManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class LockScreenViewManager {
	
	static boolean debug = AppConfig.debug;
	
	private final Context context;
	/**
	 * Params from hostController, reapplied to the host on focus gain and on the controller's
	 * shown callback.
	 */
	LayoutParams layoutParams;
    FrameLayout host;
    /**
     * Null before the first successful show and from hide until the next show, which makes
     * isShowing false.
     */
    private LockScreenView lockView;
    final LockScreenEngine.LockScreenEventHandler listener;
    ImmersiveManager hostController;
    final ViewManager viewManager;
    /**
     * Read from the bundle under "lock_pattern_mode" and cleared by reset.
     */
    private LockMode lockPatternMode;
     
    
    public LockScreenViewManager(Context context, ViewManager viewManager,
			LockScreenEngine.LockScreenEventHandler listener) {
		this.context = context;
		this.viewManager = viewManager;
		this.listener = listener;
	}

	public final void show(Bundle bundle) {
		synchronized (this) {
		if(debug)
			DebugLog.debug("LockScreenViewManger", "show(); mLocScreenView="+this.lockView);
		// Clearing first means every show starts with no window and no mode, so the bundle alone
		// supplies the mode.
		reset();
		if(restorePatternMode(bundle) == false)
		{
			if(debug)
				DebugLog.error("LockScreenViewManger", "LockScreenViewManger show lockscreen failed, beccause current mLockPatternMode get is null,to restart lockscreen.");
			reset();
			listener.onLockScreenFailed(bundle);
			return;
		}
		if(addHostToWindow() == false)
		{
			reset();
			listener.onLockScreenFailed(bundle);
			return;
		}
		lockView.showLockMode(lockPatternMode);
        host.setVisibility(View.VISIBLE);
        lockView.requestFocus();
        if(debug) {
        	DebugLog.debug("LockScreenViewManger", "show() exit; mLockScreenView="+this.lockView);
    		DebugLog.debug("time_add_locksreen", "add lockscreen to window finished time :"+System.currentTimeMillis());
        }
		}
	}

	/**
	 * Needs lockPatternMode set; with host and mode both null the creation block is skipped and
	 * host is still null below. From show, reset has just run and the mode was restored, so a new
	 * window is always built.
	 */
	private boolean addHostToWindow() {
		boolean addHostSuccess = true;
		if ((host == null) && lockPatternMode != null) {
			if(debug)
				DebugLog.debug("LockScreenViewManger", "LockScreen host is null, creating it...");
			hostController = new ImmersiveManager(null, null);
			hostController.setCallback(new HostDelayHideListener(this));
			host = new LockScreenHostLayout(context);
			LayoutParams lp = new LayoutParams();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			lp.format = PixelFormat.RGBA_8888;
			if (CommonTools.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
				lp.type = LayoutParams.TYPE_TOAST;
			} else {
				lp.type = LayoutParams.TYPE_PHONE;
			}
	        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	        lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        	lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
		                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        } else {
	        	lp.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
		                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
		                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
		                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
		                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
	        			| WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        }
	        // The controller enters immersive mode from KitKat on and exits it on older versions;
	        // its resulting params are saved for the updateViewLayout below.
	        hostController.attach(host, lp);
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	    		hostController.enter();
	    	} else {
	    		hostController.exit();
	    	}
	        layoutParams = hostController.getLayoutParams();
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
			lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			try {
				// A failed add leaves host set but unattached; show then calls reset, whose
				// removeView failure is caught and logged.
				viewManager.addView(host, lp);
			} catch (Exception e) {
				addHostSuccess = false;
				if(debug)
					DebugLog.warn("LockScreenViewManger", "windowManager add mLockScreenHost exception:"+e.getMessage());
			} 
		}
		
		// Any earlier lock view is released and removed by id before a fresh one is inflated into
		// the host.
		if(addHostSuccess)
		{
			if(lockView != null)
			{
				lockView.release();
			}
			int viewId = CoreResources.ViewIds.lockScreenView;
			int layout = CoreResources.Layouts.lockScreen;
			View oldView = host.findViewById(viewId);
			if(oldView != null)
			{
				host.removeView(oldView);
			}
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			View root = layoutInflater.inflate(layout, host, true);
			
			lockView = (LockScreenView)root.findViewById(viewId);
			lockView.setCallback(listener);
			try {
				// Applies the controller's params to the freshly added window; an exception here
				// also counts as failure.
				viewManager.updateViewLayout(host , layoutParams);
			} catch (Exception e) {
				addHostSuccess = false;
			}
		}
		return addHostSuccess;
	}
	
	/**
	 * Both screen hooks only forward to the current lock view and log when there is none, for
	 * example between hide and the next show.
	 */
	public final synchronized void onScreenTurnedOff() {
		if(debug)
			DebugLog.debug("LockScreenViewManger", "onScreenTurnedOff()...");
        if(lockView != null)
        {
        	lockView.onScreenTurnedOff();
        }
        else
        {
        	if(debug)
        		DebugLog.debug("LockScreenViewManger", "onScreenTurnedOff() mLockScreenView is null...");
        }
	}

	public final synchronized void onScreenTurnedOn() {
		if(debug)
			DebugLog.debug("LockScreenViewManger", "onScreenTurnedOn()...");
        if(lockView != null)
        {
        	lockView.onScreenTurnedOn();
        }
        else
        {
        	if(debug)
        		DebugLog.error("LockScreenViewManger", "onScreenTurnedOn() mLockScreenView is null...");
        }
	}
	
	/**
	 * With a null bundle the previous mode is kept; since show calls reset first, a null bundle
	 * from show always yields false.
	 */
	private synchronized boolean restorePatternMode(Bundle bundle) {
		if(bundle != null){
			lockPatternMode = (LockMode)bundle.getSerializable("lock_pattern_mode");
		}
		if(lockPatternMode != null)
			return true;
		return false;
	}
	
	/**
	 * Removes the host from the window, releases the lock view and drops references.
	 */
	final synchronized void reset()
	{
		// removeView can throw when the host is not attached, as after a failed add or after
		// DelayedHideTask removed it; teardown continues.
		if (host != null) {
			try {
				viewManager.removeView(host);
			} catch (Exception e) {
				if(debug)
					DebugLog.warn("LockScreenViewManger", "windowManager remove mLockScreenHost exception:"+e.getMessage());
			}
		}
		if (lockView != null) {
			lockView.release();
		}
		if (hostController != null) {
			hostController.reset();
			hostController = null;
		}
        layoutParams = null;
        host = null;
        this.lockView = null;
        this.lockPatternMode = null;
	}

	/**
	 * Not synchronized; the delayed task takes this lock when it runs. The assistant activity is
	 * started even when no host exists.
	 */
	public final void hide() {
		if(debug)
			DebugLog.debug("LockScreenViewManger", "hide() mLockScreenView="+this.lockView);
		CommonTools.startAssistantActivity(this.context, true);
		if(host != null)
		{
			host.setVisibility(View.GONE);
			LockScreenView lastView = lockView;
			// Dropping the reference at once makes isShowing false and keeps key and screen events
			// from reaching the old view while it waits for removal.
			this.lockView = null;
			if(lastView != null)
			{
				// If no lock view was held, nothing is posted and the hidden host stays in the
				// window until the next reset.
				host.postDelayed(new DelayedHideTask(this,lastView), 500L);
			}
		}
	}
	
	public final synchronized boolean isShowing() {
		return lockView != null && lockView.getVisibility() == View.VISIBLE;
	}
	
	final class LockScreenHostLayout extends FrameLayout
    {
        public LockScreenHostLayout(Context context)
        {
            super(context);
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event)
        {
            // Only key-down events of back, menu and home are consumed; their key-up events and
            // all other keys take the normal dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN && lockView != null)
            {
                int keyCode = event.getKeyCode();
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                	lockView.refreshCurrentMode();
                	return true;
                }
                else if(keyCode == KeyEvent.KEYCODE_MENU)
                {
                	lockView.restoreCurrentMode();
                	return true;
                }
                else if(keyCode == KeyEvent.KEYCODE_HOME)
                {
                	lockView.reshowCurrentMode();
                	return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public final void onWindowFocusChanged(boolean b)
        {
            super.onWindowFocusChanged(b);
            if(b)
            {
            	if(debug)
            		DebugLog.debug("LockScreenViewManger", "onWindowFocusChanged...");
            	if ((hostController != null) && (host != null)) {
            		layoutParams = hostController.getLayoutParams();
            		if (layoutParams != null)
            			viewManager.updateViewLayout(host, layoutParams);
            	}
            }
        }
    }
}
