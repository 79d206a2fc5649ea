/*
 * Relays each poll result to the service's forwardLockEvent, which shows the app locker while
 * holding the service's monitor.
 */
package com.android.lockscreen2345.app;

final class ServiceCallbackAdapter implements PollingThread.PollResultListener {
	final LockScreenDelegateService service;

	ServiceCallbackAdapter(LockScreenDelegateService service) {
		this.service = service;
	}

	@Override
	public final void onPollResult(String pkgName, String appLabel) {
		service.forwardLockEvent(pkgName, appLabel);
	}
}
