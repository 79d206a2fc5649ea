package com.android.lockscreen.plugin.container;

import com.android.lockscreen.plugin.core.base.PluginRecord;
import com.android.lockscreen.plugin.bundle.PluginBundle;
import com.android.lockscreen.plugin.context.PluginContext;
import com.android.lockscreen.plugin.view.PluginViewState;

/**
 * the class  extends the abstract class PluginRecord ,
 * Container is the plugin ui container...,
 * load by @PluginContext.
 * and the view state  load by custom @PluginViewState
 * bundle by @PluginBundle
 */
public final class PluginContainer extends PluginRecord<PluginContext,PluginViewState,PluginBundle>{

    public PluginContainer(PluginContext pluginContext,PluginViewState pluginViewState, PluginBundle pluginState){
        super(pluginContext,pluginViewState,pluginState);
    }

    /**
     * note : all the ref should set to null
     */
    public final void dispose() {
        if (getViewState() != null){
            getViewState().recycleIcon();
        }
        // unregister the services ...
        if (getServiceRegistry() != null){
            getServiceRegistry().unregisterAll();
        }

        // set null
        this.context = null;
        this.viewState = null;
        this.bundle = null;
    }
}
