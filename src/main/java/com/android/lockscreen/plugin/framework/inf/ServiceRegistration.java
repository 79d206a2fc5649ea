/*
 * Result of registering a service: yields its reference and can undo the registration.
 */
package com.android.lockscreen.plugin.framework.inf;

public interface ServiceRegistration {
 
	ServiceReference getReference();
 
	void unregister();
}
