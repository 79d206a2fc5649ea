/*
 * Shares the DIY design. The preview bitmap is first set as the wallpaper, then written out as a
 * watermarked image. That image's path goes to CommonUtils.shareImage along with the activity's
 * pending dialog, and a null diyGroup makes the click do nothing.
 */
package com.android.lockscreen2345.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class DiyShareClickListener extends DebouncedClickListener {
    final DIYActivity activity;

    DiyShareClickListener(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClicked(View v) {
        if (this.activity.diyGroup != null) {
            Bitmap bitmap = this.activity.diyGroup.getPreviewBitmap();
            // Sharing depends on the wallpaper step: if that step fails, only the save-failed
            // toast appears, and an empty watermark path gives the share-failed toast.
            if (CommonUtils.setWallpaperFromBitmap(bitmap)) {
                String bitmapPath = ImageTools.createWaterMarkBitmap(this.activity, null, bitmap);
                if (TextUtils.isEmpty(bitmapPath)) {
                    ToastHelper.showShort("分享失败");
                } else {
                    // ensurePendingDialog runs before pendingDialog is read and passed to
                    // shareImage.
                    DIYActivity.ensurePendingDialog(this.activity);
                    CommonUtils.shareImage(this.activity, 0, bitmapPath, this.activity.pendingDialog);
                }
            } else {
                ToastHelper.showShort("保存失败");
            }
        }
    }
}
