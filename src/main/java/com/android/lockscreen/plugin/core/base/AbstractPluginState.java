package com.android.lockscreen.plugin.core.base;

import com.android.lockscreen.plugin.framework.app.bundle.BundleActivator;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

/**
 * State of a loaded plugin: its bundle state (RESOLVED, STARTING, ACTIVE, STOPPING), its bundle id
 * and the view callback service the plugin registers.
 */
public abstract class AbstractPluginState {

	/**
	 * One plugin is bound at a time (the framework is reset before every bind), and
	 * PluginServiceManager keeps its service under id 1.
	 */
	private static final int BUNDLE_ID = 1;

	private int state = Bundle.RESOLVED;

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getBundleId() {
		return BUNDLE_ID;
	}

	public final ViewCallbackService getViewCallbackService() {
		return getViewCallback();
	}

	public final void registerViewCallbackService(ViewCallbackService viewCallbackService) {
		setViewCallback(viewCallbackService);
	}

	public abstract int getViewState();

	public abstract int getViewLayer();

	public abstract void setViewLayer(int viewLayer);

	public abstract BundleActivator getActivator();

	public abstract ViewCallbackService getViewCallback();

	public abstract void setViewCallback(ViewCallbackService viewCallback);
}
