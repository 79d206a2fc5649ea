package com.android.lockscreen2345.activity;

/**
 * Runs hideLoading on the UI thread once the crop save thread has finished.
 */
final class CropRefreshRunnable implements Runnable {

    final CropSaveRunnable parent;

    CropRefreshRunnable(CropSaveRunnable p) {
        parent = p;
    }

    @Override
    public void run() {
        parent.parent.activity.hideLoading();
    }

}
