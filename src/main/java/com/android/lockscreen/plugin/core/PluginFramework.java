package com.android.lockscreen.plugin.core;

import android.content.Context;

import com.android.lockscreen.plugin.core.base.PluginRecord;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.ServiceRegistration;

/**
 * What the host's BundleContext asks of the framework: the host context, the record and bundle
 * of the plugin bound now, and the registration of services.
 */
public interface PluginFramework {

	Context getHostContext();

	ServiceRegistration registerService(String key, Object service);

	PluginRecord getPluginRecord();

	Bundle getCurrentBundle();
}
