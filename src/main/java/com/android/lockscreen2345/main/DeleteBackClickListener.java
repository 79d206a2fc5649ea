package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.view.ClickCallback;

/**
 * Closes the screen without deleting anything.
 */
final class DeleteBackClickListener extends ClickCallback {
    final DeleteActivity activity;

    DeleteBackClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        activity.finish();
    }
}
