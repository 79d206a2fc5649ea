package com.android.lockscreen2345.activity.location;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;

/**
 * Header row of the city list: the city the weather is shown for now.
 */
final class CurrentCityItem {
    final CityActivity activity;

    CurrentCityItem(CityActivity activity) {
        this.activity = activity;
    }

    final View createView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.location_header, null);
        String city = WeatherPrefs.getString("cityName", "");
        ((TextView) view.findViewById(R.id.location_header_text)).setText(city.length() == 0
                ? activity.getString(R.string.settings_location_prompt)
                : activity.getString(R.string.current_city, city));
        return view;
    }
}
