/*
 * Fills one wallpaper-category tile with a picture and a name, both taken from the Category passed
 * to bind. The tile's size comes from the LayoutParams given at construction.
 */
package com.android.lockscreen2345.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Category;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class WallpaperCategoryHolder extends ItemHolder {
    private final ViewGroup.LayoutParams layoutParams;
    private TextView title;
    private Simple2345DraweeView image;

    public WallpaperCategoryHolder(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_wallpaper_category, null);
        // The same LayoutParams object goes on every tile, so all tiles share one size.
        view.setLayoutParams(layoutParams);

        image = (Simple2345DraweeView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.title);

        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        Category c = (Category) data;
        // The view loads the image from the parsed URL with no ResizeOptions, unlike the holders
        // here that go through ImageLoader.
        image.setImageURI(Uri.parse(c.getUrl()));
        title.setText(c.getCategoryName());
    }
}
