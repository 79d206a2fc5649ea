/*
 * Routes lifecycle commands from bundles to their PluginServiceBase objects. A lazily created
 * singleton keeps services in a SparseArray keyed by bundle id. registerService returns the
 * CommandDispatcher that PluginBundle uses as its listener. The dispatcher looks up the service by
 * id and maps the command string to a static helper, and the helpers log a BundleException instead
 * of throwing it.
 */
package com.android.lockscreen.plugin.service;

import android.util.SparseArray;

import com.android.lockscreen.plugin.core.base.PluginServiceBase;
import com.android.lockscreen.plugin.loader.PluginLogger;
import com.android.lockscreen.plugin.framework.exception.BundleException;

import java.util.concurrent.locks.ReentrantLock;

public final class PluginServiceManager {

    public static PluginServiceManager getInstance() {
        try{
            // The lock ensures only one instance is created, even when several threads call at
            // once.
            lock.lock();
            if (instance == null){
                instance = new PluginServiceManager();
            }
        }finally {
            lock.unlock();
        }
        return instance;
    }

    private PluginServiceManager() {

    }

    private static PluginServiceManager instance = null;
    private static ReentrantLock lock = new ReentrantLock();
    private SparseArray<PluginServiceBase> services = new SparseArray<>();
    private CommandDispatcher dispatcher = new CommandDispatcher();

    public final void clearServices() {
		services.clear();
	}

    public final void reset() {
        services.clear();
        // After reset, the next getInstance builds a new manager with a fresh dispatcher and an
        // empty map; clearServices only empties the map.
        dispatcher = null;
        instance =null;
    }

    public final CommandDispatcher getDispatcher() {
        return dispatcher;
    }

    public final class CommandDispatcher implements CommandHandler{

        @Override
        public void dispatch(int bundleId, String commondId) {
            PluginServiceBase pluginService = services.get(bundleId);
            // A command string matching none of the branches does nothing.
            if (commondId.equals("start")){
                startService(pluginService);
            }else if (commondId.equals("stop")){
                stopService(pluginService);
            }else if (commondId.equals("unregister")){
                unregisterService(pluginService);
            }else if (commondId.equals("uninstall")){
                uninstallService(pluginService);
            }
        }
    }

    /**
     * when a plugin container laod a plugin ,
     * and create @PluginServiceBase ,regist into this @PluginServiceManager
     * @param pluginService
     */
    public final CommandHandler registerService(PluginServiceBase pluginService) {
	    // Every service is stored under key 1, so a later registration replaces the earlier one
	    // and dispatch finds it only for bundle id 1.
	    services.put(1,pluginService);
	    return dispatcher;
	}

    /**
     * start service
     * @param service
     */
    public static void startService(PluginServiceBase service){
	    try {
	        service.start();
        }catch (BundleException ex){
            PluginLogger.logError("ExamplePluginCore","start service exception :" + ex.getMessage());
        }
    }

    /**
     * stop the service
     * @param service
     */
    public static void stopService(PluginServiceBase service){
        try{
            service.stop();
        }catch (BundleException ex){
            PluginLogger.logError("ExamplePluginCore","stop service exception :" + ex.getMessage());
        }

    }

    /**
     * unregister service
     * @param service
     */
    public static void unregisterService(PluginServiceBase service){
        // No catch is needed here because unregister throws no checked BundleException.
        service.unregister();

    }

    /**
     * uninstall the service
     * @param service
     */
    public static void uninstallService(PluginServiceBase service){
        try{
            service.uninstall();
        }catch (BundleException ex){
            PluginLogger.logError("ExamplePluginCore","unInstall service exception :" + ex.getMessage());
        }
    }

    /**
     * receives the commands sent for a bundle id
     */
	public interface CommandHandler {
	    void dispatch(int bundleId,String commond);
    }
}
