/*
 * Holds an application name fixed at construction and returns it unchanged as the plugin app name
 * property.
 */
package com.taltatro.core.engine.property;

/**
 * 获取锁屏上显示的插件所属应用的名称
 *
 */
public final class PluginAppName implements com.android.lockscreen.plugin.framework.app.PropertyInstance {
	private String appName;
	public PluginAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public final String getPluginAppName() {
		return this.appName;
	}
}
