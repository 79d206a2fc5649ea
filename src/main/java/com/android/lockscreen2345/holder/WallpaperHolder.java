/*
 * Shows one wallpaper thumbnail. The layout holds a single image view, the root is sized by the
 * constructor's LayoutParams, and bind loads the WallpaperInfo's imageUrl into the image.
 */
package com.android.lockscreen2345.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class WallpaperHolder extends ItemHolder {
    private ViewGroup.LayoutParams layoutParams;
    private Simple2345DraweeView image;

    public WallpaperHolder(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.simple2345draweeview, null);
        // The params go on the root view; the image inside keeps its own.
        view.setLayoutParams(layoutParams);
        image = (Simple2345DraweeView) view.findViewById(R.id.image);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        Wallpaper.WallpaperInfo info = (Wallpaper.WallpaperInfo) data;
        // No isUnset() check or fallback image is applied here; imageUrl is parsed as given.
        image.setImageURI(Uri.parse(info.imageUrl));
    }
}
