/*
 * Shows one location row whose only view is a text line. The text comes either from a plain String
 * or from a LocationInfo's provinceCity.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.LocationInfo;
import com.taltatro.core.views.adapter.ViewHolder;

public final class LocationViewHolder extends ViewHolder<Object> {
	
	private TextView provinceCity;
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.location, null);
		provinceCity = (TextView) view.findViewById(R.id.province_city);
		return view;
	}

	@Override
	public void bindData(int position, Object data) {
		// instanceof is false for null, so a null or unknown item falls through both branches and
		// keeps the text from the previous bind.
		if (data instanceof String) {
			String name = (String) data;
			provinceCity.setText(name);
		} else if (data instanceof LocationInfo) {
			LocationInfo location = (LocationInfo) data;
			provinceCity.setText(location.provinceCity);
		}
	}
}
