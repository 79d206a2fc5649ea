/*
 * Cancel button of the delete dialog; it dismisses confirmDialog and leaves checkedCount and the
 * items' selection untouched.
 */
package com.android.lockscreen2345.main;

import android.view.View;

final class DeleteDialogDismissListener implements View.OnClickListener {
    final DeleteActivity activity;

    DeleteDialogDismissListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
