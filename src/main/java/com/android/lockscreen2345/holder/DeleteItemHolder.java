/*
 * Shows one image in a grid of selectable items, with either a selection mark or a cover drawn
 * over it. bind loads the image from the item's name parsed as a URI and then sets the overlay.
 * updateVisibility is public, so a caller can refresh just the overlay after a selection change
 * without reloading the image.
 */
package com.android.lockscreen2345.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.SelectableItem;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class DeleteItemHolder extends ItemHolder {
    private final ViewGroup.LayoutParams layoutParams;
    private Simple2345DraweeView image;
    private Simple2345DraweeView mark;
    private View cover;

    public DeleteItemHolder(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_delete, null);
        // Every item gets the same LayoutParams object from the constructor, so all items share
        // one size.
        view.setLayoutParams(layoutParams);
        image = (Simple2345DraweeView) view.findViewById(R.id.image);
        mark = (Simple2345DraweeView) view.findViewById(R.id.mark);
        cover = view.findViewById(R.id.cover);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        SelectableItem item = (SelectableItem) data;
        updateVisibility(item);
        // getName() is parsed as a URI, so it must hold an image address.
        image.setImageURI(Uri.parse(item.getName()));
    }

    public final void updateVisibility(SelectableItem item) {
        // Enabled items show the mark, selected or not as isSelected() says; disabled items hide
        // it and show the cover. Each branch sets both views, so exactly one overlay is visible.
        if (item.isEnabled()) {
            cover.setVisibility(View.GONE);
            mark.setVisibility(View.VISIBLE);
            mark.setSelected(item.isSelected());
        } else {
            mark.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
        }
    }
}
