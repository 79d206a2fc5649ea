/*
 * Shows one tab of a wallpaper tab strip whose layout root is itself the TextView. createView
 * gives the tab weight 1 in a LinearLayout so the tabs share the row equally. bindData writes the
 * String item as the tab's text.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.taltatro.core.views.adapter.ViewHolder;

public final class WallpaperTabViewHolder extends ViewHolder {
    
	private TextView text;

	@Override
	public View createView(LayoutInflater inflater) {
		// The cast requires the root element of fragment_wallpaper_tab_item to be a TextView.
		text = (TextView) inflater.inflate(R.layout.fragment_wallpaper_tab_item, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1.0f;
		text.setLayoutParams(layoutParams);
		return text;
	}

	@Override
	public void bindData(int position, Object data) {
		String title = (String) data;
		text.setText(title);
	}
}
