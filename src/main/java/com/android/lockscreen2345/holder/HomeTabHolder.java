/*
 * Renders one home tab with its icon, its title and an optional dot, sized by the LayoutParams
 * given at construction. The flags int packs per-tab settings, four bits per tab position. bind
 * picks the lowest bit of the group that belongs to its position to decide on the dot.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.HomeTab;
import com.taltatro.core.views.adapter.ItemHolder;

public final class HomeTabHolder extends ItemHolder {
    private final LinearLayout.LayoutParams layoutParams;
    /**
     * Packed bits: tab 0 uses bits 0–3, tab 1 uses bits 4–7, and so on. Java takes int shift
     * distances mod 32, so only positions 0 to 7 get bits of their own.
     */
    private final int flags;
    private TextView text;
    private ImageView icon;
    private View dot;

    public HomeTabHolder(int flags, LinearLayout.LayoutParams layoutParams) {
        this.flags = flags;
        this.layoutParams = layoutParams;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.home_tab_item, null);
        icon = (ImageView) view.findViewById(R.id.image);
        text = (TextView) view.findViewById(R.id.text);
        dot = view.findViewById(R.id.dot);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        HomeTab tab = (HomeTab) data;
        icon.setImageResource(tab.iconRes);
        text.setText(tab.titleRes);
        // Each tab owns four bits of the flags; the lowest of them shows the dot.
        if (((flags >> position * 4) & 0x1) == 1) {
            // Example: flags 0x10 at position 1 shifts right by 4 to 0x1, so the dot shows. At
            // position 0 the low bit is 0, so the dot's visibility is left as it is.
            dot.setVisibility(View.VISIBLE);
        }
    }
}
