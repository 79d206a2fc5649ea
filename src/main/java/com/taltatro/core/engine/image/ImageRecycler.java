/*
 * Detaches images from the given ImageViews and skips null entries. A view with a drawable has it
 * cleared, and any other view has its image resource set to 0.
 */
package com.taltatro.core.engine.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Description: 图片视图回收器
 */
public final class ImageRecycler {

    /**
     * 回收视图函数
     * @param views 视图数组
     */
    public static void recycleViews(ImageView... views) {
        for (ImageView v : views) {
            if (v != null) {
                Drawable d = v.getDrawable();
                if (d != null) {
                    v.setImageDrawable(null);
                } else {
                    // Resource id 0 is not a valid resource, so this leaves the view without a
                    // resource-based image.
                    v.setImageResource(0);
                }
            }
        }
    }
}
