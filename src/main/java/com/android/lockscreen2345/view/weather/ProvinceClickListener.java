package com.android.lockscreen2345.view.weather;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.location.ProvinceActivity;

/**
 * "Switch city" opens the city picker: on the lock screen through the panel's ActionListener,
 * elsewhere directly.
 */
final class ProvinceClickListener implements View.OnClickListener {
    final PanelDownView panel;
    final boolean fromLockscreen;

    ProvinceClickListener(final PanelDownView panel, final boolean fromLockscreen) {
        this.panel = panel;
        this.fromLockscreen = fromLockscreen;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ProvinceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (fromLockscreen && panel.actionListener != null) {
            panel.actionListener.onAction(intent);
        } else {
            v.getContext().startActivity(intent);
        }
    }
}
