/*
 * Sets the DIY preview bitmap as the wallpaper through CommonUtils and then closes DIYActivity;
 * while diyGroup is null the click does nothing.
 */
package com.android.lockscreen2345.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class DiySaveClickListener extends DebouncedClickListener {
    final DIYActivity activity;

    DiySaveClickListener(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View view) {
        if (this.activity.diyGroup != null) {
            Bitmap bitmap = this.activity.diyGroup.getPreviewBitmap();
            // Only failure is reported, with a save-failed toast, and the activity finishes in
            // both cases.
            if (CommonUtils.setWallpaperFromBitmap(bitmap)) {
            } else {
                ToastHelper.showShort("保存失败");
            }
            this.activity.finish();
        }
    }
}
