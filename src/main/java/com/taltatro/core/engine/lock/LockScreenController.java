/*
 * Serialises lock-screen show, hide and screen on/off requests onto a main-looper handler and
 * applies them to a LockScreenViewManager under the controller's monitor. Public methods post
 * numbered messages (1 show, 3 done, 4 screen off, 5 screen on, 6 gone, 7 failed). Each first
 * removes any pending message with the same code, so repeated calls collapse into one. The handle*
 * methods then update the view manager and the shown flag and notify the StateCallback listener.
 */
package com.taltatro.core.engine.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

public final class LockScreenController {
	public static interface LockScreenCallback {
		void onLockScreenGone();
		void onLockScreenFailed(Bundle lockInfoBundle);
		void onLockScreenHidden();
	}

	static boolean DEBUG = AppConfig.DEBUG;
	final Handler handler;
	StateCallback listener;
	LockScreenViewManager viewManager;
	/**
	 * Initialised before the constructor body runs, so it is already set when passed to the
	 * LockScreenViewManager below.
	 */
	LockScreenCallback callback = new LockServiceCallback(this);
	private final Context context;
	/**
	 * Set by handleShow and cleared by hide; isShowing also requires the view manager to report
	 * showing.
	 */
	boolean shown;

	public LockScreenController(Context context)
	{
		this.handler = new LockServiceHandler(this, Looper.getMainLooper()); 
		this.context = context;

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.viewManager = new LockScreenViewManager(this.context, windowManager, this.callback);
	}

	public final void setListener(StateCallback listener) {
		this.listener = listener;
	}

	public final void notifyLockScreenFailed(Bundle bundle) {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "lockscreenFailed  failed...");
		}
		// A newer failure report replaces one still pending, so only the latest bundle stays
		// queued.
		this.handler.removeMessages(7);
		Message msg = this.handler.obtainMessage(7, bundle);
		this.handler.sendMessage(msg);
	}

	final void notifyLockScreenGone() {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "lockscreenGone  gone...");
		}
		this.handler.removeMessages(6);
		Message msg = this.handler.obtainMessage(6);
		this.handler.sendMessage(msg);
	}

	final void handleLockGone() {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "handleLockGone");
		}
		synchronized (this) {
			if (this.listener != null) {
				StateCallback listener = this.listener;
			}
		}
	}

	final void handleLockFailed(Bundle bundle) {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "handleLockFailed");
		}
		synchronized (this) {
			if (this.listener != null) {
				this.listener.onLockFailed(bundle);
			}
		}
	}

	/**
	 * The system keyguard is disabled on every call, even when the lock screen is already up and
	 * nothing is posted.
	 */
	public final void doLockScreen(Bundle bundle) {
		synchronized (this) {
			if (DEBUG) {
				DebugLog.info("2345LockScreenEngine",
						"doLockScreenLocked start time :" + System.currentTimeMillis());
			}
			CommonTools.disableSystemKeyguard(this.context);
			if (isShowing()) {
				if (DEBUG) {
					DebugLog.info("2345LockScreenEngine", "doLockScreen: not showing because it is already showing");
				}
				return;
			}

			if (DEBUG) {
				DebugLog.debug("2345LockScreenEngine", "showLocked");
			}
			this.handler.removeMessages(1);
			Message msg = this.handler.obtainMessage(1, bundle);
			this.handler.sendMessage(msg);

			if (DEBUG) {
				DebugLog.info("2345LockScreenEngine", "doLockScreenLocked end time :" + System.currentTimeMillis());
			}
		}
	}

	public final void onScreenTurnedOff() {

		if (DEBUG) {
			DebugLog.debug("2345LockScreenEngine", "onScreenTurnedOff ---ScreenOff Before--synchronized (this)");
		}
		synchronized (this) {
			// If nothing is showing, turning the screen off requests a new lock screen with a null
			// bundle. Java monitors are reentrant, so the nested doLockScreen call takes the same
			// lock without blocking.
			if (isShowing()) {
				
				CommonTools.disableSystemKeyguard(this.context);

				if (DEBUG) {
					DebugLog.debug("2345LockScreenEngine", "notifyScreenOffLocked");
				}
				this.handler.removeMessages(4);
				this.handler.sendEmptyMessage(4);
			} else {
				doLockScreen(null);
			}
		}
	}

	public final void onScreenTurnedOn() {

		if (DEBUG) {
			DebugLog.debug("2345LockScreenEngine", "onScreenTurnedOn ---ScreenOn Before--synchronized (this)");
		}

		synchronized (this) {
			CommonTools.disableSystemKeyguard(this.context);
			if (DEBUG) {
				DebugLog.debug("2345LockScreenEngine", "notifyScreenOnLocked");
			}
			this.handler.removeMessages(5);
			this.handler.sendEmptyMessage(5);
		}
	}

	final void handleNotifyScreenOff() {
		synchronized (this) {
			if (DEBUG) {
				DebugLog.debug("2345LockScreenEngine", "handleNotifyScreenOff");
			}
			this.viewManager.onScreenTurnedOff();
		}
	}

	final void handleNotifyScreenOn() {
		synchronized (this) {
			if (DEBUG) {
				DebugLog.debug("2345LockScreenEngine", "handleNotifyScreenOn");
			}
			this.viewManager.onScreenTurnedOn();
		}
	}

	final void handleShow(Bundle bundle) {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "handle show");
		}
		// shown becomes true whatever show's outcome; failures are reported separately through
		// onLockScreenFailed.
		synchronized (this) {
			this.viewManager.show(bundle);
			this.shown = true;
		}
	}

	public final void hide()
	{
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "handle hide");
		}
		synchronized (this) {
			// The listener's onStateChanged runs while the controller's lock is still held.
			this.viewManager.hide();
			this.shown = false;
			if (this.listener != null)
				this.listener.onStateChanged();
		}
	}

	final void handleLockScreenDone() {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "handle lockscreen done");
		}
		synchronized (this) {
			// hide takes the same monitor again; because Java monitors are reentrant, this does
			// not deadlock.
			hide();
		}
	}

	public final boolean isShowing() {
		// Both conditions must hold. shown is false until the first handleShow, so this returns
		// false until then, whatever the view manager reports.
		if (this.shown && this.viewManager.isShowing())
			return true;
		return false;
	}

	public final void notifyLockScreenDone() {
		synchronized (this) {
			sendLockScreenDone();
		}
	}

	final void sendLockScreenDone() {
		if (DEBUG) {
			DebugLog.info("2345LockScreenEngine", "lockScreenDone  done...");
		}
		this.handler.removeMessages(3);
		Message msg = this.handler.obtainMessage(3);
		this.handler.sendMessage(msg);
	}
}
