/*
 * Framework contract: host Context init, plugin binding from a PropertyInstance, reset, shutdown
 * and plugin bundle access.
 */
package com.android.lockscreen.plugin.framework.inf;

import android.content.Context;

import com.android.lockscreen.plugin.framework.app.PropertyInstance;

public interface FrameworkInstance {
 
	void init(Context hostContext);
 
	boolean bindPluginService(PropertyInstance property);
 
	void reset();
 
	void shutDown();
 
	Bundle getPuginBundle();
}
