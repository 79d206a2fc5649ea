/*
 * Closes the delete activity's confirmation dialog without deleting anything when its cancel
 * button is tapped.
 */
package com.android.lockscreen2345.main;

import android.view.View;

final class DeleteCancelClickListener implements View.OnClickListener {
    final DeleteActivity activity;

    DeleteCancelClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
