/*
 * Reacts to the delete button. With no item checked it shows a short toast and stops. Otherwise it
 * asks the activity to show its delete dialog instead of deleting straight away.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;

final class DeleteConfirmClickListener implements View.OnClickListener {
    final DeleteActivity activity;

    DeleteConfirmClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkedCount == 0) {
            ToastHelper.showShort(R.string.local_delete_none);
            return;
        }
        activity.showDeleteDialog();
    }
}
