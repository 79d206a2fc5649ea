/*
 * Collapses the plugin's pull-down panel when the slide view reports a true state while the panel
 * is expanded, then shows the battery view again; a false state is ignored.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.view.View;

final class PluginSlideStateListener implements com.android.lockscreen2345.view.SlideView.SlideStateListener {

    final FancyViewPlugin plugin;

    PluginSlideStateListener(FancyViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onStateChanged(boolean flag) {
        if (flag) {
            if (plugin.panelDownView.isExpanded()) {
                plugin.panelDownView.toggle();
                plugin.batteryView.setVisibility(View.VISIBLE);
            }
        }
    }
}
