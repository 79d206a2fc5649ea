/*
 * Describes a plugin to bind; it exposes only the plugin app name.
 */
package com.android.lockscreen.plugin.framework.app;

public interface PropertyInstance {
	
	public String getPluginAppName();
}
