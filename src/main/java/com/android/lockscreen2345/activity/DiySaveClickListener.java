package com.android.lockscreen2345.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.android.lockscreen2345.util.AppUtils2;
import com.android.lockscreen2345.util.ToastUtils;
import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * Sets the DIY result as the wallpaper.
 */
final class DiySaveClickListener extends DebouncedClickListener {
    final DIYActivity activity;

    DiySaveClickListener(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View view) {
        // With no diyGroup the click does nothing and the activity stays open.
        if (this.activity.diyGroup != null) {
            Bitmap bitmap = this.activity.diyGroup.createBitmap();
            if (AppUtils2.setWallpaperFromBitmap(bitmap)) {
            } else {
                ToastUtils.show("保存失败");
            }
            // Finishes after either result. Only failure shows a toast.
            this.activity.finish();
        }
    }
}
