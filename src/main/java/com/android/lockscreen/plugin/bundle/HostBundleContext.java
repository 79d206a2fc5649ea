package com.android.lockscreen.plugin.bundle;

import android.content.Context;

import com.android.lockscreen.plugin.core.PluginFramework;
import com.android.lockscreen.plugin.core.base.PluginRecord;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.BundleContext;
import com.android.lockscreen.plugin.framework.inf.ServiceReference;
import com.android.lockscreen.plugin.framework.inf.ServiceRegistration;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

public final class HostBundleContext implements BundleContext {

    private PluginFramework framework;
    private volatile  int bundleId;

    public HostBundleContext(PluginFramework framework){
        this.framework = framework;
    }

    public final Context getHostContext() {
        return framework.getHostContext();
    }

    /**
     * host call this code : context.register ...etc. in active ...
     * @param key the key to register plugin service
     * @param service the service to publish
     * @return  the ServiceRegistration object
     */
   public final synchronized ServiceRegistration registerService(String key, Object service){
       return framework.registerService(key,service);
   }

    /**
     * plugin call this code : will get ServiceReference for host publish the service....
     * @param name the name get service ,must is the same as the host publish key
     * @return  the reference object.
     */
    public final synchronized ServiceReference getServiceReference(String name) {
        PluginRecord pluginRecord = framework.getPluginRecord();
        if (pluginRecord != null){
            return pluginRecord.getServiceRegistry().getRegistration(name).getReference();
        }
        return null;
    }

    /**
     *plugin call this code : the reference object get by getServiceReference @ServiceReference
     * @param reference the reference  object, will get the publish service....
     * @return  the service.....
     */

   public final synchronized Object getService(ServiceReference reference) {
        PluginRecord pluginRecord = framework.getPluginRecord();
        if (pluginRecord != null){
            if (pluginRecord.getServiceRegistry() != null){
                return pluginRecord.getServiceRegistry().getService(reference);
            }
        }
        return null;
    }

    public synchronized void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public final synchronized Bundle getCurrentBundle() {
        return framework.getCurrentBundle();
    }

    @Override
    public synchronized void registerViewCallbackService(ViewCallbackService viewCallbackService) {
        framework.getPluginRecord().getViewState().registerViewCallbackService(viewCallbackService);
    }
}
