package com.android.lockscreen.plugin.core.base;

import com.android.lockscreen.plugin.framework.app.bundle.BundleActivator;
import com.android.lockscreen.plugin.framework.exception.BundleException;
import com.android.lockscreen.plugin.framework.inf.Bundle;

/**
 * The service that runs the commands (start, stop, unregister, uninstall) for one loaded plugin.
 */
public abstract class PluginServiceBase<T extends PluginRecord> {

	protected T container;

	protected Bundle bundle;

	protected BundleActivator activator;

	public PluginServiceBase(T container) {
		this.container = container;
		this.bundle = container.getBundle();
		this.activator = container.getViewState().getActivator();
	}

	protected final void setState(int state) {
		container.getViewState().setState(state);
	}

	public abstract void start() throws BundleException;

	public abstract void stop() throws BundleException;

	public abstract void unregister();

	public abstract void uninstall() throws BundleException;
}
