package com.android.lockscreen2345.view.weather;

import android.view.View;

/**
 * A tap on the handle opens or closes the panel.
 */
final class PanelCloseClickListener implements View.OnClickListener {
    final PanelDownView panel;

    PanelCloseClickListener(final PanelDownView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.toggle();
    }
}
