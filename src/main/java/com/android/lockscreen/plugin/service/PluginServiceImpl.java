/*
 * Drives the lifecycle of one plugin container. start and stop fetch the HostBundleContext from
 * HostHolder, stamp it with this bundle's id and pass it to the inherited activator, recording a
 * state value around each call. unregister empties the container's service registry. uninstall
 * stops the plugin and then disposes the container.
 */
package com.android.lockscreen.plugin.service;

import com.android.lockscreen.plugin.core.base.PluginServiceBase;
import com.android.lockscreen.plugin.bundle.HostBundleContext;
import com.android.lockscreen.plugin.container.PluginContainer;
import com.android.lockscreen.plugin.host.HostHolder;
import com.android.lockscreen.plugin.loader.PluginLogger;
import com.android.lockscreen.plugin.framework.exception.BundleException;

public final class PluginServiceImpl extends PluginServiceBase<PluginContainer> {

	public PluginServiceImpl(PluginContainer container){
		super(container);
	}
	@Override
	public void start() throws BundleException {
		PluginLogger.logInfo("ExamplePluginCore","Plugin Service  executeStart..");
		HostBundleContext hostBundleContext = HostHolder.getInstance().getPluginDescriptor();
		int beforeState =  8;
		// The state is set before the activator runs; if activator.start throws, the state stays 8
		// and 32 is never set.
		setState(beforeState);
		
		// The id is set on the context right before each activator call, so the activator sees
		// this bundle's id.
		hostBundleContext.setBundleId(bundle.getBundleId());
		activator.start(hostBundleContext);
		int afterState = 32;
		setState(afterState);

	}

    @Override
    public void stop() throws BundleException {
        PluginLogger.logInfo("ExamplePluginCore","Plugin Service  executeStop..");
        HostBundleContext hostBundleContext = HostHolder.getInstance().getPluginDescriptor();
        int beforeState =  16;
        setState(beforeState);
        hostBundleContext.setBundleId(bundle.getBundleId());
        activator.stop(hostBundleContext);
    }

    @Override
    public void unregister() {
        PluginLogger.logInfo("ExamplePluginCore","Plugin Service  executeUnRegister..");
        container.getServiceRegistry().unregisterAll();
    }

    @Override
    public void uninstall() throws BundleException {
        PluginLogger.logInfo("ExamplePluginCore","Plugin Service  executeUnInstall..");
        try{
            // If stop throws, dispose is skipped; any exception is logged here and not passed on.
            stop();
            container.dispose();
        }catch (Exception e){
            PluginLogger.logError("ExamplePluginCore","uninstall plugin , executeUnInstall error :" + e.getMessage());
        }
    }
}
