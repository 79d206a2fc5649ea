/*
 * Lazily created singleton that keeps one PluginProvider and returns that provider's descriptor
 * cast to HostBundleContext.
 */
package com.android.lockscreen.plugin.host;

import com.android.lockscreen.plugin.core.PluginProvider;
import com.android.lockscreen.plugin.bundle.HostBundleContext;

import java.util.concurrent.locks.ReentrantLock;

public final class HostHolder {

	private static HostHolder instance = null;

	private static ReentrantLock lock = new ReentrantLock();

	private PluginProvider provider;

	public static HostHolder getInstance() {
		try {
			lock.lock();

			if (instance == null) {
				instance = new HostHolder();
			}
		} finally {
			lock.unlock();
		}
		return instance;
	}

	private HostHolder() {

	}

	public final void setProvider(PluginProvider provider) {
		this.provider = provider;
	}

	public final HostBundleContext getPluginDescriptor() {
		// setProvider must run first; with no provider this throws NullPointerException, and a
		// descriptor of another type throws ClassCastException.
		return (HostBundleContext) this.provider.getDescriptor();
	}

}
