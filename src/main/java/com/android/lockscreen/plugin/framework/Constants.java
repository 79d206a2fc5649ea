/*
 * Three public string constants shared by the plugin framework code, with no behavior.
 */
package com.android.lockscreen.plugin.framework;

/**
 * 全局参数
 *
 */
public class Constants {
	
	public static final String BUNDLE_ACTIVATOR = "Bundle_Activator";
	
	public static final String GLOBAL_TAG = "SamplePluginFramework";
	
	public static final String PLUGIN_PATH = "plugins";
}
