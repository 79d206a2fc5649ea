/*
 * Keeps the plugin's battery view visible only while the pull-down panel is closed.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.view.View;

import com.android.lockscreen2345.view.weather.PanelDownView;

final class PanelStateListener implements PanelDownView.StateChangeListener {
    final FancyViewPlugin plugin;

    PanelStateListener(FancyViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onStateChanged(PanelDownView.PanelState panelState) {
        if (PanelDownView.PanelState.CLOSED == panelState) {
            plugin.batteryView.setVisibility(View.VISIBLE);
        } else {
            plugin.batteryView.setVisibility(View.INVISIBLE);
        }
    }

}
