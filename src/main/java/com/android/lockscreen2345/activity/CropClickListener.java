/*
 * Debounced click handler of CustomWallPaperActivity: a tap on the root view closes the screen,
 * and any other tap starts saving the crop on a new background thread through CropSaveRunnable.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

final class CropClickListener extends DebouncedClickListener {

    final CustomWallPaperActivity activity;
    
    private final View rootView;

    CropClickListener(CustomWallPaperActivity a, View v) {
        activity = a;
        rootView = v;
    }

    @Override
    public void onClicked(View v) {

        if (v == rootView) {
            activity.finish();
        } else {
            // Only cropType 1 shows a loading state here; for that type CropSaveRunnable hides it
            // again once the save ends.
            switch (activity.cropType) {
                case 1:
                    activity.showLoading();
                    break;
                default:
                    break;
            }
            new Thread(new CropSaveRunnable(this)).start();
        }
    }
}
