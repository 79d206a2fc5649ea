package com.android.lockscreen2345.lockscreen.view;

import android.content.Intent;

final class SlideIntentListener implements com.android.lockscreen2345.view.SlideView.SlideActionListener {

    final FancyViewPlugin plugin;

    SlideIntentListener(FancyViewPlugin fancyviewplugin) {
        plugin = fancyviewplugin;
    }

    @Override
    public final void onAction(Intent intent) {
        plugin.dismiss(intent);
    }
}
