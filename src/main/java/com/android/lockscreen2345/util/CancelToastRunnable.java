/*
 * Cancels and clears the shared toast while holding ToastHelper's lock, so it cannot interleave
 * with a toast being shown.
 */
package com.android.lockscreen2345.util;

final class CancelToastRunnable implements Runnable {
	@Override
	public final void run() {
		synchronized (ToastHelper.lock) {
			if (ToastHelper.toast != null) {
				ToastHelper.toast.cancel();
				ToastHelper.toast = null;
			}
		}
	}
}
