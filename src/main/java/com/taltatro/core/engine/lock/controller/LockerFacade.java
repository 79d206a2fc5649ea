/*
 * Single entry point that builds the data manager, the lock screen controller and the plugin
 * manager from one Context, then forwards each call to one of them. Lock state and display calls
 * go to the controller, while plugin loading, view creation, bundle lookup and cache clearing go
 * to the plugin manager.
 */
package com.taltatro.core.engine.lock.controller;

import android.content.Context;
import android.view.View;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.taltatro.core.engine.lock.StateCallback;
import com.taltatro.core.engine.lock.LockScreenController;
import com.taltatro.core.engine.lock.db.LockModeInfo;
import com.taltatro.core.engine.plugin.PluginManager;
import com.taltatro.sdk.PluginServiceCallback;

public final class LockerFacade {
	private Context context;
	private LockScreenController manager;
	private PluginManager viewLoader;

	public LockerFacade(Context context) {
		this.context = context;
		// The data manager is initialised first, so its database helper exists before the other
		// two are constructed.
		LockerDataManager.getInstance().init(this.context);
		manager = new LockScreenController(this.context);
		viewLoader = new PluginManager(context);

	}

	public final void addListener(StateCallback listener) {
		manager.setListener(listener);
	}

	public final void startPlugin(LockModeInfo mode, PluginServiceCallback loadCallback) {
		viewLoader.reloadPlugin(mode, loadCallback);
	}

	public final Bundle getPluginBundle(int pluginId) {
		return viewLoader.getCachedBundle(pluginId);
	}

	public final View createPluginView(LockModeInfo mode, String tag) {
		return viewLoader.getPluginView(mode, tag);
	}

	public final boolean isLocked() {
		return manager.isShowing();
	}

	/**
	 * Showing is mapped to the controller's screen-off handler and hiding to its screen-on
	 * handler, so the lock screen appears as the screen turns off.
	 */
	public final void showLockScreen() {
		manager.onScreenTurnedOff();
	}

	public final void hideLockScreen() {
		manager.onScreenTurnedOn();
	}

	public final void unlock() {
		manager.notifyLockScreenDone();
	}

	public final void clearPluginCache() {
		viewLoader.reset();
	}

	public final void dispatchBundle(android.os.Bundle params) {
		manager.doLockScreen(params);
	}

	public final View loadPluginView(LockModeInfo mode, PluginServiceCallback loadCallback) {
		return viewLoader.loadPluginView(mode, loadCallback);
	}
}
