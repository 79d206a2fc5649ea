/*
 * Shows one custom toast at a time from any thread by posting work to the main looper. Show calls
 * drop any pending show or cancel, load text and duration into a single shared ToastRunnable and
 * post it. That runnable replaces the current toast with a new one built from toast_layout.
 * cancelToast posts CancelToastRunnable instead. The shared toast and runnable fields are only
 * touched under lock, which CancelToastRunnable also takes.
 */
package com.android.lockscreen2345.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;

public final class ToastHelper {
	/**
	 * 80 dp converted to pixels once on class load and used as the offset from the bottom edge.
	 */
	private static final int yOffset = DeviceUtils.dipToPx(80.0F);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Package-visible so CancelToastRunnable can cancel and clear it.
	 */
	static Toast toast = null;
	private static Runnable cancelRunnable;
	private static ToastRunnable toastRunnable;
	static Object lock;

	static {
		toast = null;
		cancelRunnable = new CancelToastRunnable();
		toastRunnable = new ToastRunnable();
		lock = new Object();
	}

	public static void showLong(int resId) {
		showToastResource(resId, Toast.LENGTH_LONG);
	}

	public static void showShort(int resId) {
		showToastResource(resId, Toast.LENGTH_SHORT);
	}

	public static void showLong(CharSequence text) {
		showToastText(text, Toast.LENGTH_LONG);
	}

	public static void showShort(CharSequence text) {
		showToastText(text, Toast.LENGTH_SHORT);
	}

	private static void showToastResource(int resId, int duration) {
		showToastText(SLApplication.getInstance().getAppContext().getResources()
				.getString(resId), duration);
	}

	private static void showToastText(CharSequence text, int duration) {
		synchronized (lock) {
			// The single runnable instance is reused, so a show requested before the previous one
			// has run overwrites its text and duration, and only the latest request appears.
			handler.removeCallbacks(toastRunnable);
			handler.removeCallbacks(cancelRunnable);
			toastRunnable.text = text;
			toastRunnable.duration = duration;
			handler.post(toastRunnable);
		}
	}

	public static void cancelToast() {
		synchronized (lock) {
			handler.removeCallbacks(toastRunnable);
			// Removing the pending show means a cancel issued right after a show stops it from
			// appearing at all.
			handler.removeCallbacks(cancelRunnable);
			handler.post(cancelRunnable);
		}

	}

	private static final class ToastRunnable implements Runnable {

		private CharSequence text;
		private int duration;

		@Override
		public final void run() {
			synchronized (lock) {
				// Cancels the previous toast first so back-to-back calls replace it instead of
				// queueing behind it.
				if (toast != null) {
					toast.cancel();
					toast = null;
				}

				toast = new Toast(SLApplication.getInstance().getAppContext());
				// The layout root must be a TextView or this cast fails.
				TextView view = (TextView) LayoutInflater.from(
						SLApplication.getInstance().getAppContext()).inflate(R.layout.toast_layout,
						null);
				view.setText(text);
				toast.setView(view);
				toast.setGravity(Gravity.BOTTOM, 0, ToastHelper.yOffset);
				toast.setDuration(duration);
				toast.show();
			}
		}
	}

}
