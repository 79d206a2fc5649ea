/*
 * Gives callers one entry point for the lock screen, built around a single Context. The
 * constructor first initializes the shared LockerDataManager and then creates a LockScreenEngine
 * and a PluginManager. After that, lock-state calls are forwarded to the engine, and plugin
 * loading, cached bundles and view creation are forwarded to the plugin manager.
 */
package com.taltatro.core.engine.lock.manager;

import android.content.Context;
import android.view.View;

import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.taltatro.core.engine.plugin.PluginManager;
import com.taltatro.core.engine.lock.LockEventListener;
import com.taltatro.core.engine.lock.LockScreenEngine;
import com.taltatro.core.engine.lock.plugin.PluginMode;
import com.taltatro.sdk.PluginServiceCallback;

public final class LockerFacade {

	private Context context;
	
	public LockerFacade(final Context context){
		this.context = context;
		// Runs before the engine and plugin manager are created; if the data manager was already
		// initialized, its earlier Context is kept.
		LockerDataManager.getInstance().init(this.context);
		controller = new LockScreenEngine(this.context);
		viewFactory = new PluginManager(this.context);
	}
	
	private LockScreenEngine controller ;
	private PluginManager viewFactory;
	
	public final void registerListener(final LockEventListener listener){
		controller.setListener(listener);
	}
	
	public final void loadPlugin(final PluginMode pluginMode, final PluginServiceCallback callback){
		viewFactory.loadPluginBundle(pluginMode, callback);
	}
	
	public final Bundle getPluginBundle(final int modeId){
		return viewFactory.getCachedBundle(modeId);
	}
	
	public final View createPluginView(final PluginMode pluginMode, final String className){
		return viewFactory.getPluginView(pluginMode, className);
	}
	
	public final boolean isScreenLocked(){
		return controller.isShowing();
	}
	
	/**
	 * Locking is driven by the screen-off event; stopLock forwards the matching screen-on event.
	 */
	public final void startLock(){
		controller.onScreenTurnedOff();
	}
	
	public final void stopLock(){
		controller.onScreenTurnedOn();
	}
	
	/**
	 * Ends the lock screen through the engine's done callback; this object holds no resources of
	 * its own to release.
	 */
	public final void destroy(){
		controller.onLockScreenDone();
	}
	
	public final void doLockScreen(final android.os.Bundle data){
		controller.doLockScreen(data);
	}
	
	public final View createPluginViewWithCallback(final PluginMode pluginMode, final PluginServiceCallback callback){
		return viewFactory.createLockView(pluginMode, callback);
	}
}
