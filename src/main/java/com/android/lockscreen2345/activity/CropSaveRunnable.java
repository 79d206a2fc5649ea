/*
 * Background job that crops the image from CustomWallPaperActivity's crop view and stores it by
 * cropType: 0 saves it as the wallpaper bitmap, and 1 writes it to a temp image path and sends
 * that path as a DIY update. It runs on the thread CropClickListener starts and reaches the
 * activity through that listener. It recycles the bitmap when done, posts CropRefreshRunnable to
 * the UI thread for type 1, and finishes the activity in every case.
 */
package com.android.lockscreen2345.activity;

import android.graphics.Bitmap;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.ToastHelper;

final class CropSaveRunnable implements Runnable {

    final CropClickListener parent;

    CropSaveRunnable(CropClickListener p) {
        parent = p;
    }

    @Override
    public void run() {

        // 显示正在保存
        ToastHelper.showShort(R.string.crop_create_save);

        Bitmap bitmap = parent.activity.cropView.crop();
        if (bitmap == null || bitmap.isRecycled()) {
            // Clearing the reference keeps the recycle step below from touching a missing or
            // already recycled bitmap.
            bitmap = null;
            ToastHelper.showShort(R.string.crop_create_save_failed);
        } else {
            switch (parent.activity.cropType) {
                case 0:
                    boolean success = CommonUtils.saveWallpaperBitmap(bitmap);

                    if (success) {
                        ToastHelper.showShort(R.string.crop_create_save_success);
                    } else {
                        ToastHelper.showShort(R.string.crop_create_save_failed);
                    }
                    break;
                case 1:
                    String url = ImageTools.buildTempUrl();
                    // The path that saveBitmap returns replaces the built URL, and that path is
                    // what sendDiyUpdate receives.
                    url = ImageTools.saveBitmap(bitmap, ImageTools.getImagePath(url));
                    CustomWallPaperActivity.sendDiyUpdate(parent.activity, url);
                    break;
                default:
                    break;
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        switch (parent.activity.cropType) {
            case 1:
                parent.activity.runOnUiThread(new CropRefreshRunnable(this));
                break;
            default:
                break;
        }
        parent.activity.finish();
    }
}
