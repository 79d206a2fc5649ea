/*
 * Gives a bundle the host Context, its own Bundle, a registry for registering and looking up
 * services by name, and a view callback hook.
 */
package com.android.lockscreen.plugin.framework.inf;

import android.content.Context;

public interface BundleContext {
		
 
	Object getService(ServiceReference reference);
  
	ServiceRegistration registerService(String service,
			Object serviceObject);

	ServiceReference getServiceReference(String serviceName);

	Bundle getCurrentBundle();
  
	Context getHostContext();
	
	void registerViewCallbackService(ViewCallbackService viewCallback);
}
