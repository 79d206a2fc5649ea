/*
 * Contract for an object that holds a BundleContext which can be read and replaced.
 */
package com.android.lockscreen.plugin.framework.app.bundle;

import com.android.lockscreen.plugin.framework.inf.BundleContext;

/**
 * 用于获取和设置插件的BundleContext
 *
 */
public interface BundleInstance {
	
	BundleContext getBundleContext();
	
	void setBundleContext(BundleContext context);
}
