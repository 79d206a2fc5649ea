/*
 * Fills one cell of a grid of the user's wallpapers. Position 0 is a fixed entry that shows a
 * bundled image centred over a background drawable and hides the apply button. Every other
 * position loads its wallpaper, or a fixed image when isUnset() is true, stretched to the cell. It
 * labels the button "applying" or "apply" by comparing the wallpaper's pictureId with the stored
 * "screen_lock" value. The button's tag carries the WallpaperInfo for the shared listener.
 */
package com.android.lockscreen2345.holder;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.taltatro.core.image.drawee.drawable.ScalingUtils;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.worker.loader.DisplayRequest;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class MyWallpaperHolder extends ItemHolder {
    /**
     * Read from resources once per holder; used as the backdrop behind the images at positions
     * other than 0.
     */
    private final int defaultColor = DeviceUtils.getResources().getColor(R.color.gray_DB);
    private final ViewGroup.LayoutParams layoutParams;
    private final DebouncedClickListener listener;
    private Button applyButton;

    /**
     * Loaded on the first bind of position 0 and then reused by this holder.
     */
    private Drawable placeholder = null;
    private Simple2345DraweeView image;

    /**
     * Passed with every image request, so each decode is sized by these options.
     */
    private ResizeOptions resizeOptions;

    public MyWallpaperHolder(ViewGroup.LayoutParams layoutParams, ResizeOptions options, DebouncedClickListener listener) {
        this.layoutParams = layoutParams;
        this.listener = listener;
        this.resizeOptions = options;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_my_wallpaper, null);
        image = (Simple2345DraweeView) view.findViewById(R.id.image);
        // Only the image gets the LayoutParams; the root view keeps its own.
        image.setLayoutParams(layoutParams);
        applyButton = (Button) view.findViewById(R.id.btnApply);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        final Wallpaper.WallpaperInfo info = (Wallpaper.WallpaperInfo) data;
        if (position == 0) {
            if (this.placeholder == null) {
                this.placeholder = DeviceUtils.loadBgColorDrawable(SLApplication.getInstance());
            }

            image.setBackgroundDrawable(placeholder);
            ImageLoader.getInstance();
            DisplayRequest request = ImageLoader.createResizedRequest(Uri.parse("res:///2130837770").toString(), this.resizeOptions);
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            ImageLoader.getInstance().display(image, request);
            // Clearing the listener matters because a recycled view that last showed a wallpaper
            // would otherwise still trigger apply here. INVISIBLE keeps the button's space, so
            // this cell lines up with the others.
            applyButton.setOnClickListener(null);
            applyButton.setVisibility(View.INVISIBLE);
        } else {
            applyButton.setVisibility(View.VISIBLE);
            // Background and scale type are set on each bind to undo what position 0 may have left
            // on a recycled view.
            image.setBackgroundColor(defaultColor);
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            DisplayRequest request = null;
            if (info.isUnset()) {
                ImageLoader.getInstance();
                request = ImageLoader.createResizedRequest(Uri.parse("res:///2130837647").toString(), this.resizeOptions);
            } else {
                ImageLoader.getInstance();
                request = ImageLoader.createResizedRequest(info.imageUrl, this.resizeOptions);
            }
            ImageLoader.getInstance().display(image, request);

            // -1 is returned when nothing is stored, so then only a pictureId of -1 would match.
            if (info.pictureId == WeatherPrefs.getInt("screen_lock", -1)) {
                applyButton.setText(R.string.str_applying);
                applyButton.setSelected(true);
            } else {
                applyButton.setText(R.string.str_apply);
                applyButton.setSelected(false);
            }

            // The tag is set before the listener, so the listener sees this row's info when it is
            // tapped.
            applyButton.setTag(info);
            applyButton.setOnClickListener(listener);
        }
    }
}
