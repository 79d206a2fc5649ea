/*
 * Shows one wallpaper category tab as plain text. The inflated layout's root is the TextView
 * itself, sized by the LayoutParams from the constructor, and bind sets the category name.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.taltatro.core.views.adapter.ItemHolder;

public final class WallpaperTabHolder extends ItemHolder {
    private final LinearLayout.LayoutParams layoutParams;
    private TextView text;

    public WallpaperTabHolder(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_tab_item, null);
        // The cast needs the layout's root element to be a TextView.
        text = (TextView) view;
        text.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        // The data must be a String; any other type throws ClassCastException.
        String category = (String) data;
        text.setText(category);
    }
}
