/*
 * Posted to the UI thread by ShareCallback to share the watermarked file. The text field holds the
 * file path, which is passed to CommonUtils.shareImage with the picture id and the detail
 * activity.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.CommonUtils;

final class ShareRunnable implements Runnable {

    final ShareCallback parent;
    private final String text;
    private final Wallpaper.WallpaperInfo info;

    ShareRunnable(ShareCallback p, Wallpaper.WallpaperInfo wi, String t) {
        parent = p;
        info = wi;
        text = t;
    }

    @Override
    public void run() {
        CommonUtils.shareImage(parent.parent.activity, info.pictureId, text);
    }
}
