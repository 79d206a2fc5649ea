/*
 * Renders the rows of an app list that mixes group headings with app entries. createView caches
 * the views, and bindData picks a layout from the runtime type of the item. A String shows only
 * the heading. An AppInfo shows its icon, its name and an encryption switch; the switch's
 * container carries the AppInfo as a tag, so the shared DebouncedClickListener can tell which app
 * was tapped.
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
import com.taltatro.core.views.adapter.ViewHolder;

public final class AppViewHolder extends ViewHolder<Object> {

	private final DebouncedClickListener clickListener;
	private ImageView icon;
	private ImageView switcher;
	private FrameLayout switcherContainer;
	private TextView name;
	private TextView itemTitle;
	private FrameLayout itemContent;

	public AppViewHolder(DebouncedClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.app_item, null);
		icon = (ImageView) view.findViewById(R.id.app_icon);
		switcherContainer = (FrameLayout) view.findViewById(R.id.app_switcher_container);
		switcher = (ImageView) view.findViewById(R.id.app_switcher);
		name = (TextView) view.findViewById(R.id.app_name);
		itemTitle = (TextView) view.findViewById(R.id.app_item_title);
		itemContent = (FrameLayout) view.findViewById(R.id.app_item_content);
		return view;
	}

	@Override
	public void bindData(int position, Object data) {
		// Null or any other item type returns at once, leaving whatever a previous bind put into
		// this reused row.
		if (data == null || (!(data instanceof AppInfo) && !(data instanceof String))) {
			return;
		}

		if (data instanceof AppInfo) {
			itemContent.setVisibility(View.VISIBLE);
			itemTitle.setVisibility(View.GONE);
			AppInfo appInfo = (AppInfo) data;

			icon.setImageDrawable(appInfo.icon);
			name.setText(appInfo.name);

			// The tag is replaced on every bind, so a recycled row reports the item it currently
			// shows.
			switcherContainer.setTag(appInfo);
			switcherContainer.setOnClickListener(clickListener);

			// Both branches set an image, so a recycled row never keeps the previous app's switch
			// icon.
			if (appInfo.encrypted) {
				switcher.setImageResource(R.drawable.encryption);
			} else {
				switcher.setImageResource(R.drawable.unencryption);
			}
		} else {
			// Both visibilities are set in each branch because a reused row may have shown the
			// other kind of item last.
			itemTitle.setVisibility(View.VISIBLE);
			itemContent.setVisibility(View.GONE);
			String group = (String) data;
			itemTitle.setText(group);
		}
	}
}
