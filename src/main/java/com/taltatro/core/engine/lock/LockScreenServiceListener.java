package com.taltatro.core.engine.lock;

import com.taltatro.core.engine.lock.controller.LockerServiceDelegate;

/**
 * Both delegate events go to the service's onKeyguardServiceBound, so connecting and binding are
 * treated alike.
 */
final class LockScreenServiceListener extends LockerServiceDelegate {
	final LockScreenService service;

	LockScreenServiceListener(LockScreenService lockscreenService) {
		super();
		this.service = lockscreenService;
	}

	@Override
	public final void onServiceConnected() {
		this.service.onKeyguardServiceBound();
	}

	@Override
	public final void onBindStarted() {
		this.service.onKeyguardServiceBound();
	}
}
