/*
 * Passes each intent from the slide view's action callback directly to the plugin's dismiss
 * method.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Intent;

final class SlideIntentListener implements com.android.lockscreen2345.view.SlideView.SlideActionListener {

    final FancyViewPlugin plugin;

    SlideIntentListener(FancyViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onAction(Intent intent) {
        plugin.dismiss(intent);
    }
}
