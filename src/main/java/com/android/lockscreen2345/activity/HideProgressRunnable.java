/*
 * When run, hides the progress bar of the activity reached through its CropSaveRunnable's
 * listener.
 */
package com.android.lockscreen2345.activity;

final class HideProgressRunnable implements Runnable {
    final CropSaveRunnable saveRunnable;

    HideProgressRunnable(CropSaveRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;
    }

    @Override
    public void run() {
        this.saveRunnable.listener.activity.hideProgressBar();
    }
}
