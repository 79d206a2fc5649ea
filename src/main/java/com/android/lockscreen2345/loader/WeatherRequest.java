/*
 * Fetches weather data in one of two modes chosen by CommonUtils.isWeatherModeA, and stores the
 * reply in AppPrefs through WeatherCallback. In mode A a location endpoint is called with no
 * parameters, and the type 1 callback saves the JSON as location info. Otherwise the saved city
 * and province names are sent as query parameters, and the type 2 callback saves the JSON as the
 * weather response.
 */
package com.android.lockscreen2345.loader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpResponse;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.net.http.SimpleHttpCallback;

public final class WeatherRequest {
    public static void load() throws UnsupportedEncodingException {
        HttpTask<HttpResponse> requestTask;
        if (CommonUtils.isWeatherModeA()) {
            requestTask = new HttpTask<>(new WeatherCallback(1));
            requestTask.getConfig().url = "http://weather.example/api/getWeatherInfo.php";
        } else {
            requestTask = new HttpTask<>(new WeatherCallback(2));
            RequestConfig params = requestTask.getConfig();
            String cityName = AppPrefs.getString("cityName", "");
            String provinceName = AppPrefs.getString("provinceName", "");
            HashMap<String, Object> map = new HashMap<>();
            // Names are URL-encoded in the GB2312 charset, and an empty saved name encodes to an
            // empty value. If the charset is unsupported, the declared
            // UnsupportedEncodingException leaves load.
            map.put("cityName", URLEncoder.encode(cityName, "gb2312"));
            map.put("provName", URLEncoder.encode(provinceName, "gb2312"));
            params.addQueryParams(map);
            params.url = "http://weather.example/api/getWeaInfoByCityName.php";
        }
        TaskExecutor.getInstance().execute(requestTask);
    }

    public static final class WeatherCallback extends SimpleHttpCallback {
        private final int type;

        public WeatherCallback(int i) {
            this.type = i;
        }

        @Override
        public final void onSuccess(Object obj) {
            HttpResponse httpResponse = (HttpResponse) obj;
            // Any JSONException from reading or saving the reply is swallowed, so nothing is
            // stored and no error is reported.
            try {
                switch (this.type) {
                    case 1:
                        AppPrefs.saveLocationInfo(httpResponse.getJson());
                        return;
                    case 2:
                        AppPrefs.saveWeatherResponse(httpResponse.getJson());
                        return;
                    default:
                        return;
                }
            } catch (JSONException unused) {
            }
        }
    }
}
