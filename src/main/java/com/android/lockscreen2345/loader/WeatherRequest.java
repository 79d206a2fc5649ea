package com.android.lockscreen2345.loader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.net.request.HttpResponse;
import com.taltatro.core.net.request.RequestParams;
import com.taltatro.core.net.request.RequestTask;
import com.taltatro.core.net.request.ResultCallback;

public final class WeatherRequest {
    public static void load() throws UnsupportedEncodingException {
        RequestTask<HttpResponse> requestTask;
        if (CommonUtils.isAutoLocation()) {
            requestTask = new RequestTask<>(new WeatherCallback(1));
            requestTask.getParams().url = "http://weather.example/api/getWeatherInfo.php";
        } else {
            requestTask = new RequestTask<>(new WeatherCallback(2));
            RequestParams params = requestTask.getParams();
            String cityName = AppPrefs.getString("cityName", "");
            String provinceName = AppPrefs.getString("provinceName", "");
            HashMap<String, Object> map = new HashMap<>();
            map.put("cityName", URLEncoder.encode(cityName, "gb2312"));
            map.put("provName", URLEncoder.encode(provinceName, "gb2312"));
            params.addFormParams(map);
            params.url = "http://weather.example/api/getWeaInfoByCityName.php";
        }
        requestTask.execute();
    }

    public static final class WeatherCallback extends ResultCallback {
        private final int type;

        public WeatherCallback(int i) {
            this.type = i;
        }

        @Override
        public final void onSuccess(Object obj) {
            HttpResponse httpResponse = (HttpResponse) obj;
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
