package com.android.lockscreen2345.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Closing the signature-error dialog closes the screen that showed it, so the app goes no further.
 */
final class SignatureDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = ((Dialog) dialog).getOwnerActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
