package com.android.lockscreen.plugin.core;

import com.android.lockscreen.plugin.framework.inf.BundleContext;

/**
 * Hands out the host's BundleContext, which plugins are started with.
 */
public interface PluginProvider {

	BundleContext getDescriptor();
}
