/*
 * Refreshes weather data in one of two ways, chosen by CommonUtils.isWeatherModeA. Mode 1 calls an
 * endpoint without parameters and stores the reply as city info. Mode 2 sends the saved city and
 * province names and stores the reply as the weather response. Each mode wraps its request in its
 * own runnable for TaskExecutor. WeatherUpdateCallback saves the reply according to its mode and
 * then broadcasts a weather_refresh intent.
 */
package com.android.lockscreen2345.network;

import android.content.Intent;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpResponse;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.net.http.SimpleHttpCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

public final class WeatherLoader {

    /**
     * The declared UnsupportedEncodingException can come only from the GB2312 encoding in the
     * second path.
     */
    public static void refreshWeather() throws UnsupportedEncodingException {

        if (CommonUtils.isWeatherModeA()) {
            WeatherUpdateCallback callback = new WeatherUpdateCallback(1);

            HttpTask request = new HttpTask<>(callback);

            RequestConfig params = request.getConfig();
            params.url = "http://weather.example/api/getWeatherInfo.php";

            TaskExecutor.getInstance().execute(new WeatherRefreshRunnable(request));

            // The return stops the city-name request from also being queued in mode 1.
            return;
        }

        WeatherUpdateCallback callback = new WeatherUpdateCallback(2);

        HttpTask request = new HttpTask<>(callback);

        RequestConfig params = request.getConfig();

        // Missing preferences default to empty strings, which are still encoded and sent.
        String cityName = WeatherPrefs.getString("cityName", "");
        String proveName = WeatherPrefs.getString("provinceName", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The names are URL-encoded with GB2312 before being handed over as query parameters, so a
        // space, for example, becomes a plus sign.
        map.put("cityName", URLEncoder.encode(cityName, "gb2312"));
        map.put("provName", URLEncoder.encode(proveName, "gb2312"));
        params.addQueryParams(map);
        params.url = "http://weather.example/api/getWeaInfoByCityName.php";

        TaskExecutor.getInstance().execute(new CityWeatherRunnable(request));
    }


    /**
     * Mode 1 stores the reply with saveCityInfo and mode 2 with saveWeatherResponse. Any other
     * mode value saves nothing but still broadcasts.
     */
    public static final class WeatherUpdateCallback extends SimpleHttpCallback {

        private final int mode;

        public WeatherUpdateCallback(int mode) {
            this.mode = mode;
        }

        @Override
        public final void onSuccess(Object result) {
			HttpResponse response = (HttpResponse) result;

            try {
                switch (mode) {
                    case 1: {
                        WeatherPrefs.saveCityInfo(response.getJson());
                        break;
                    }

                    case 2: {
                        WeatherPrefs.saveWeatherResponse(response.getJson());
                        break;
                    }
                }

                // The broadcast is reached only when saving did not throw a JSONException. A
                // failed save skips it.
                Intent intent = new Intent("weather_refresh");
                SLApplication.getInstance().getAppContext().sendBroadcast(intent);

            } catch (JSONException e) {

            }
        }
    }
}
