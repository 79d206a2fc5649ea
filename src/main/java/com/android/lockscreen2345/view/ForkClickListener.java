/*
 * Sends a click on the tips view's fork icon to the OnTipsClickListener stored by
 * NotificationTipsView.show, and does nothing if none was given.
 */
package com.android.lockscreen2345.view;

import android.view.View;

final class ForkClickListener implements View.OnClickListener {

    final NotificationTipsView tips;

    ForkClickListener(NotificationTipsView tips) {
        this.tips = tips;
    }

    @Override
    public final void onClick(View v) {
        if (null != tips.listener)
            tips.listener.onTipsClick();
    }
}
