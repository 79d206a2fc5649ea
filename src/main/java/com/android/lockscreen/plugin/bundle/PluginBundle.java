/*
 * Exposes one plugin to the host as a Bundle. State and bundle id are read from the wrapped plugin
 * state. Lifecycle requests become command strings, sent with the bundle id to the CommandHandler
 * set by setListener. View requests go to the ViewCallbackService that the state holds. Until
 * setListener is called, start, stop and uninstall do nothing.
 */
package com.android.lockscreen.plugin.bundle;

import android.content.Context;
import android.view.View;

import com.android.lockscreen.plugin.core.base.AbstractPluginState;
import com.android.lockscreen.plugin.service.PluginServiceManager.CommandHandler;
import com.android.lockscreen.plugin.framework.exception.BundleException;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

public final class PluginBundle implements Bundle {

	private AbstractPluginState info;
    private Context context;
    private CommandHandler listener;

    public PluginBundle(Context context, AbstractPluginState info){
        this.context = context;
        this.info  = info;
    }

    public final void setListener(CommandHandler listener) {
        this.listener = listener;
    }

    public final int getState() {
        return this.info.getState();
    }

    public final int getBundleId() {
        return this.info.getBundleId();
    }

    public final void start() throws BundleException {
        if (listener != null){
            // The string must match a command the handler recognises; PluginServiceManager's
            // dispatcher accepts start, stop, unregister and uninstall and ignores anything else.
            listener.dispatch(getBundleId(),"start");
        }
    }

    public final void stop() throws BundleException {
        if (listener != null){
            listener.dispatch(getBundleId(),"stop");
        }
    }

    public final void uninstall() throws BundleException {
        if (listener != null){
            listener.dispatch(getBundleId(),"uninstall");
        }
    }

    public final View getPluginView(String className) {
        ViewCallbackService service = this.info.getViewCallbackService();
        if (service != null){
            return service.createView(className);
        }else{
            // Unlike getPluginParams, which returns null, a missing view service here surfaces as
            // an exception the caller has to handle.
            throw new NullPointerException("BundlePlugin get service is null....");
        }
    }

    public PluginParams getPluginParams() {
        ViewCallbackService mService = info.getViewCallbackService();
        if (mService != null){
            return mService.getPluginParams();
        }
        return null;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * show the setting view with the given data
     * @param data
     */
    public void applyMode(ViewCallbackService.ViewCallbackData data) {
        ViewCallbackService service = info.getViewCallbackService();
        if (service != null){
            // The fixed action string asks the view service to show its setting view for this
            // data; nothing happens if no service has been registered yet.
            service.showView(data,"show_setting_view");
        }
    }
}
