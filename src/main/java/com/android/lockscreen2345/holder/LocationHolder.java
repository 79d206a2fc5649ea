/*
 * Shows one place name in a location list. It takes either a ready string or a CityInfo, whose
 * cityName is used.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.CityInfo;
import com.taltatro.core.views.adapter.ItemHolder;

public final class LocationHolder extends ItemHolder<Object> {
    private TextView provinceCity;

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.location, null);
        provinceCity = (TextView) view.findViewById(R.id.province_city);
        return view;
    }

    @Override
    public final void bind(int position, Object obj) {
        // Null and any other type leave the text from the previous binding.
        if (obj instanceof String) {
            provinceCity.setText((String) obj);
        } else if (obj instanceof CityInfo) {
            CityInfo d = (CityInfo) obj;
            provinceCity.setText(d.cityName);
        }
    }
}
