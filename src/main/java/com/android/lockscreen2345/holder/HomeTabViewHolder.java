/*
 * Builds one tab of a home tab bar. createView inflates the tab and gives it an equal weighted
 * share of a LinearLayout. bindData sets the HomeTab's icon and title and reads the indicator mask
 * to decide whether the tab's dot is shown.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.HomeTab;
import com.taltatro.core.views.adapter.ViewHolder;

public final class HomeTabViewHolder extends ViewHolder {
	
	/**
	 * Bit flags for all tabs, read four bits per position in bindData.
	 */
	private final int indicatorMask;
	private ImageView icon;
	private TextView text;
	private View dot;
	
	public HomeTabViewHolder(int indicatorMask) {
		this.indicatorMask = indicatorMask;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.home_tab_item, null);
		icon = (ImageView) view.findViewById(R.id.image);
		text = (TextView) view.findViewById(R.id.text);
		dot = view.findViewById(R.id.dot);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// With weight 1 on each tab, the parent LinearLayout divides its spare space equally among
		// the tabs.
		layoutParams.weight = 1.0f;
		view.setLayoutParams(layoutParams);
		return view;
	}

	@Override
	public void bindData(int position, Object data) {
		HomeTab item = (HomeTab) data;
		icon.setImageResource(item.iconRes);
		text.setText(item.title);
		
		// each tab owns four bits of the mask; the lowest one shows the dot
		int offset = position * 4;
		// Example: position 1 gives offset 4, so a mask of 0x10 shows the dot on tab 1 and 0x01
		// shows it on tab 0. Java uses only the low five bits of an int shift count, so position 8
		// (offset 32) reads the same bit as position 0.
		if (((indicatorMask >> offset) & 0x1) == 1) {
			dot.setVisibility(View.VISIBLE);
		}
	}
}
