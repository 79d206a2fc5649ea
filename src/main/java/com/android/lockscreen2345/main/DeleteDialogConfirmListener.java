/*
 * Confirm button of the delete dialog: it runs deleteCheckedItems first and dismisses
 * confirmDialog only after that call returns.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class DeleteDialogConfirmListener extends DebouncedClickListener {
    final DeleteActivity activity;

    DeleteDialogConfirmListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        activity.deleteCheckedItems();
        activity.confirmDialog.dismiss();
    }
}
