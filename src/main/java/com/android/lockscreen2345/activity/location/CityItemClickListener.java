/*
 * Handles a tap on a city row. With no network it only shows a toast; otherwise it stores the
 * chosen city in WeatherPrefs, starts a weather refresh, confirms with a toast and closes
 * CityActivity with result code 22, the code ProvinceActivity.onActivityResult reacts to by
 * finishing itself.
 */
package com.android.lockscreen2345.activity.location;

import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.network.WeatherLoader;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.CityInfo;
import com.pelvivia.util.AppUtil;
import com.android.lockscreen2345.util.ToastHelper;

import java.io.UnsupportedEncodingException;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityActivity activity;

    CityItemClickListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean netWorkAvailable = AppUtil.isNetworkAvailable(activity);
        if (!netWorkAvailable) {
            ToastHelper.showLong(activity.getResources().getString(R.string.network_closed));
        } else {
            // Position 0 is the header row added in CityActivity, so the adapter index is the
            // position minus one; tapping the first city row (position 1) reads item 0.
            final CityInfo city = (CityInfo) activity.cityAdapter.getItem(position - 1);
            WeatherPrefs.putString("areaId", city.areaId);
            WeatherPrefs.putString("cityName", city.cityName);
            WeatherPrefs.putString("provinceName", city.provinceName);
            
            WeatherPrefs.putString("weather_mode", "B");
            WeatherPrefs.putString("loc_pinyin", city.pinyin);
            WeatherPrefs.putString("loc_py", city.py);
            
            String address;
            // When the city and province share a name, only one copy is shown; otherwise the
            // province name is placed directly before the city name with no separator.
            if (city.cityName.equals(city.provinceName)) {
                address = city.cityName;
            } else {
                address = new StringBuilder(String.valueOf(city.provinceName)).append(city.cityName).toString();
            }
            try {
                // An encoding failure is only logged; the toast and finish below still run.
                WeatherLoader.refreshWeather();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String top_half = activity.getResources().getString(R.string.top_half);
            String last_half = activity.getResources().getString(R.string.last_half);
            // The message is the top_half text, two spaces, the address, two spaces, then the
            // last_half text.
            ToastHelper.showLong(new StringBuilder(String.valueOf(top_half)).append("  ").append(address).append("  ")
                    .append(last_half).toString());

            activity.setResult(22);
            activity.finish();
        }
    }
}
