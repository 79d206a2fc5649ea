package com.taltatro.core.engine.lock;

import com.taltatro.core.engine.lock.controller.LockerServiceDelegate;

/**
 * Both delegate events go to the same service handler, so readiness and binding are treated alike.
 */
final class LockScreenServiceListener extends LockerServiceDelegate {
	final LockScreenService service;

	LockScreenServiceListener(LockScreenService lockscreenService) {
		super();
		this.service = lockscreenService;
	}

	@Override
	public final void onServiceReady() {
		LockScreenService.handleServiceEvent(this.service);
	}

	@Override
	public final void onServiceBound() {
		LockScreenService.handleServiceEvent(this.service);
	}
}
