/*
 * Forwards each intent raised by the pull-down panel's action callback unchanged to the plugin's
 * resetViews.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Intent;

import com.android.lockscreen2345.view.weather.PanelDownView;

final class PluginPanelListener implements PanelDownView.ActionListener {
    final FancyViewPlugin plugin;

    PluginPanelListener(FancyViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onAction(Intent intent) {
        plugin.resetViews(intent);
    }
}
