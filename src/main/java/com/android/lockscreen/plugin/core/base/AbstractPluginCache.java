package com.android.lockscreen.plugin.core.base;

import com.android.lockscreen.plugin.framework.inf.Bundle;

import java.util.HashMap;

/**
 * Cache of the loaded plugins, keyed by plugin app name: their bundles and their states.
 */
public abstract class AbstractPluginCache {

	public final HashMap<String, Bundle> bundles = new HashMap<String, Bundle>();

	public final HashMap<String, AbstractPluginState> states = new HashMap<String, AbstractPluginState>();

	public abstract void reset();
}
