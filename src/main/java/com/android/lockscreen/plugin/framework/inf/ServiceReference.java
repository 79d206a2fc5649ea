/*
 * Handle to a service, read through a keyed or an unkeyed property getter.
 */
package com.android.lockscreen.plugin.framework.inf;

public interface ServiceReference {
 
	Object getProperty(String key);
 
	String getProperty();
}
