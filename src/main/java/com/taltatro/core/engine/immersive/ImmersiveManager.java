/*
 * Picks one immersive implementation for the running API level and forwards enter, exit, reset and
 * attach to it. A Handler on the main looper can hold a ShowRunnable that re-enters immersive mode
 * and then reports through ShowCallback. Every enter, exit and reset first removes that runnable
 * from the queue, so a pending re-entry cannot override a later explicit call.
 */
package com.taltatro.core.engine.immersive;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸模式管理类,默认实现为{@link ImmersiveBase},3.0以上按系统版本使用SystemUiVisibility的实现
 * 展开状态栏{@link #exit()} ,收缩状态栏{@link #enter()}
 */
public final class ImmersiveManager {

	/**
	 * Bound to the main looper, so the runnable runs on the UI thread whichever thread created the
	 * manager.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ShowRunnable showRunnable = new ShowRunnable();

	private final ImmersiveBase implementation;

	/**
	 * 收缩状态栏后的回调
	 * 
	 */
	public interface ShowCallback {
		void onShown();
	}

	public ImmersiveManager(Window window, ImmersiveListener listener){
		// Checked from the newest level down. For example, SDK_INT 18 fails the KitKat test (19)
		// and gets JellyBeanImmersive, while 10 falls through to ImmersiveBase.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			implementation = new KitKatImmersive(window, listener);
		}else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			implementation = new JellyBeanImmersive(window, listener);
		}else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			implementation = new IceCreamSandwichImmersive(window, listener);
		} else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			implementation = new HoneycombImmersive(window, listener);
		} else {
			implementation = new ImmersiveBase(window, listener);
		}
	}

	/**
	 * 展开状态栏
	 */
	public final void exit() {
		cancelPendingShow();
		implementation.exitImmersive();
	}

	/**
	 * 收缩状态栏
	 */
	public final void enter() {
		cancelPendingShow();
		implementation.enterImmersive();
	}

	public final void setCallback(ShowCallback callback) {
		showRunnable.setCallback(callback);
	}

	public final void reset() {
		cancelPendingShow();
		implementation.reset();
	}

	public final void attach(View view, WindowManager.LayoutParams layoutParams) {
		implementation.attach(view, layoutParams);
	}

	public final WindowManager.LayoutParams getLayoutParams() {
		return implementation.getLayoutParams();
	}

	private void cancelPendingShow() {
		handler.removeCallbacks(showRunnable);
	}

	private final class ShowRunnable implements Runnable {
		ShowCallback callback;

		public final void setCallback(ShowCallback callback) {
			this.callback = callback;
		}

		@Override
		public final void run() {
			// Removes any other queued copy before entering, then notifies the callback if one is
			// set.
			cancelPendingShow();
			implementation.enterImmersive();
			if (callback != null)
				callback.onShown();
		}
	}
}
