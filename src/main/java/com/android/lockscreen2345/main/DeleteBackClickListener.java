/*
 * Finishes DeleteActivity when its back control is tapped, leaving every item's checked state as
 * it was and deleting nothing.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class DeleteBackClickListener extends DebouncedClickListener {
    final DeleteActivity activity;

    DeleteBackClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        activity.finish();
    }
}
