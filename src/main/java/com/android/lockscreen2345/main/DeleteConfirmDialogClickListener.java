/*
 * Confirms a deletion: on a debounced tap it has DeleteActivity delete the selected items, then
 * closes the confirmation dialog.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class DeleteConfirmDialogClickListener extends DebouncedClickListener {

    final DeleteActivity activity;

    DeleteConfirmDialogClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        activity.deleteSelected();
        activity.confirmDialog.dismiss();
    }
}
