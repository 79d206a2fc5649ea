/*
 * Builds and fills one row of an app list, where a row shows either an app with a lock toggle or a
 * plain section title. createView inflates the row once and keeps its child views in fields, so it
 * must run before bind. bind then reuses those fields for whichever object the adapter passes. It
 * switches which of the two areas is visible, so a recycled row can move between the app kind and
 * the title kind.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.taltatro.core.views.adapter.ItemHolder;

public final class AppItemHolder extends ItemHolder<Object> {
    private ImageView appIcon;
    private FrameLayout switcherContainer;
    private ImageView switcher;
    private TextView appName;
    private FrameLayout itemContent;
    private TextView itemTitle;
    private DebouncedClickListener listener;

    public AppItemHolder(DebouncedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.app_item, null);
        appIcon = (ImageView) view.findViewById(R.id.app_icon);
        switcherContainer = (FrameLayout) view.findViewById(R.id.app_switcher_container);
        switcher = (ImageView) view.findViewById(R.id.app_switcher);
        appName = (TextView) view.findViewById(R.id.app_name);
        itemTitle = (TextView) view.findViewById(R.id.app_item_title);
        itemContent = (FrameLayout) view.findViewById(R.id.app_item_content);
        return view;
    }

    @Override
    public final void bind(int position, Object obj) {
        // Null or any other type returns at once, leaving the row as its previous binding left it.
        if (obj == null || !(obj instanceof AppInfo || obj instanceof String)) return;
        if (obj instanceof AppInfo) {
            // Both visibilities are set in each branch because a recycled row may last have shown
            // the other kind.
            itemContent.setVisibility(View.VISIBLE);
            itemTitle.setVisibility(View.GONE);
            AppInfo info = (AppInfo) obj;
            appIcon.setImageDrawable(info.icon);
            appName.setText(info.appName);
            // The tag carries the AppInfo, so the listener shared by all rows can get the tapped
            // app from the clicked view.
            switcherContainer.setTag(info);
            switcherContainer.setOnClickListener(listener);
            // The switcher drawable follows info.locked and is set on every bind, so a recycled
            // row never keeps the old state.
            if (info.locked) {
                switcher.setImageResource(R.drawable.encryption);
            } else {
                switcher.setImageResource(R.drawable.unencryption);
            }
        } else {
            itemTitle.setVisibility(View.VISIBLE);
            itemContent.setVisibility(View.GONE);
            itemTitle.setText((String) obj);
        }
    }
}
