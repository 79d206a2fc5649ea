/*
 * A static front over one private SharedPreferences file that is opened on first use. It offers
 * typed get and put calls. It caches weather: the city name, location, id, seven daily forecasts
 * stored as a JSON string, and the update time. loadWeatherInfo rebuilds a WeatherData from that
 * cache and drops days before a given date. It also hands out decreasing custom ids and works out
 * the app lock id, caching it.
 */
package com.android.lockscreen2345.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.view.weather.WeatherData;
import com.android.lockscreen2345.view.weather.WeatherDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherPrefs {

	// 七日天气预报的key
	public static final String[] dayKeys = new String[] { "day1", "day2",
			"day3", "day4", "day5", "day6", "day7" };

	/**
	 * Opened on first use under a class lock; the second null check stops two threads that race
	 * here from both opening it.
	 */
	private static SharedPreferences sharedPrefs = null;

	private static SharedPreferences getPrefs() {
		if (null == sharedPrefs) {
			synchronized (WeatherPrefs.class) {
				if (null == sharedPrefs) {
					sharedPrefs = SLApplication
							.getInstance()
							.getAppContext()
							.getSharedPreferences(
									"com.android.screenlock2345.preferences",
									Context.MODE_PRIVATE);
				}
			}
		}
		return sharedPrefs;
	}

	private static void putValue(String key, Object value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		// A null value deletes the key. A value of any type other than the five handled stores
		// nothing, but the commit still runs.
		if (value == null) {
			editor.remove(key);
		} else {
			if (value instanceof Integer) {
				editor.putInt(key, ((Integer) value).intValue());
			} else if (value instanceof Long) {
				editor.putLong(key, ((Long) value).longValue());
			} else if (value instanceof Float) {
				editor.putFloat(key, ((Float) value).floatValue());
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, ((Boolean) value).booleanValue());
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			}
		}
		// commit writes synchronously, so each put waits until the file is saved.
		editor.commit();
	}

	public static void putInt(String key, int val) {
		putValue(key, val);
	}

	public static void putBoolean(String key, boolean val) {
		putValue(key, val);
	}

	public static void putLong(String key, long val) {
		putValue(key, val);
	}

	public static void putString(String key, String val) {
		putValue(key, val);
	}

	public static int getInt(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		return getPrefs().getLong(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getPrefs().getBoolean(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getPrefs().getString(key, defaultValue);
	}

	/**
	 * 缓存当前城市和天气信息
	 * 
	 * @throws org.json.JSONException
	 */
	public static void saveCityInfo(JSONObject result) throws JSONException {
		JSONObject valueObject = result;
		String prov = valueObject.getString("prov");
		String city = valueObject.getString("city");
		// location is the province followed by the city unless the two are equal: province A with
		// city B stores AB, while A with A stores A.
		if (prov.equals(city)) {
			city = valueObject.getString("city");
		} else {
			city = prov + valueObject.getString("city");
		}

		// Each putValue commits on its own. If a day key below is missing and getJSONObject
		// throws, cityName, location and id are already saved but the old forecast list remains.
		putValue("cityName", valueObject.getString("city"));
		putValue("location", city);
		putValue("id", valueObject.getString("id"));

		JSONArray dayArray = new JSONArray();
		// All seven keys, day1 to day7, must be present as objects.
		for (int i = 0; i < dayKeys.length; i++) {
			dayArray.put(valueObject.getJSONObject(dayKeys[i]));
		}

		// Saved as a single JSON array string, which loadWeatherInfo parses back.
		putValue("dayInfoList", dayArray.toString());
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日 HH时",
				Locale.getDefault());
		// Stored as text formatted in the default locale, not as a timestamp.
		putValue("update_time", fmt.format(new Date()));
	}

	/**
	 * 缓存当前城市和天气信息
	 * 
	 * @throws org.json.JSONException
	 */
	public static void saveWeatherResponse(JSONObject response)
			throws JSONException {

		// Any code other than 200 leaves the cache untouched; a missing code key throws instead.
		if (!"200".equals(response.getString("code")))
			return;

		JSONObject valueObject = response.getJSONArray("result")
				.getJSONObject(0);
		// The location is built from the stored provinceName and cityName, not from the response,
		// and cityName is not changed here.
		String province = getString("provinceName", "");
		String city = getString("cityName", "");
		if (province.equals(city)) {
			city = getString("cityName", "");
		} else {
			city = province + getString("cityName", "");
		}

		putValue("location", city);
		putValue("id", valueObject.getString("id"));

		JSONArray dayArray = new JSONArray();
		for (int i = 0; i < dayKeys.length; i++) {
			dayArray.put(valueObject.getJSONObject(dayKeys[i]));
		}

		putValue("dayInfoList", dayArray.toString());
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日 HH时",
				Locale.getDefault());
		putValue("update_time", fmt.format(new Date()));

	}

	/**
	 * 读取缓存中的天气数据
	 */
	public static WeatherData loadWeatherInfo(String startDate) {
		WeatherData weatherData = new WeatherData();
		try {
			weatherData.setWeather(getString("cityName", ""));

			weatherData.setCity(getString("location", ""));
			weatherData.setUpdateTime(getString("update_time", ""));

			// If no list is cached, the default empty string fails to parse as JSON and the method
			// returns null.
			JSONArray dayInfoList = new JSONArray(getString("dayInfoList", ""));
			ArrayList<WeatherDay> days = new ArrayList<WeatherDay>();
			for (int i = 0; i < dayInfoList.length(); i++) {
				JSONObject dayObj = dayInfoList.getJSONObject(i);
				// 判断天气是否过期
				String dateString = dayObj.getString("year") + "年"
						+ dayObj.getString("month") + "月"
						+ dayObj.getString("day") + "日";
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy年MM月dd日", Locale.getDefault());
				// startDate must use the same yyyy年MM月dd日 pattern, or parse throws.
				Date date = dateFormat.parse(startDate);
				Date date2 = dateFormat.parse(dateString);
				long distance = date.getTime() - date2.getTime();
				// Keeps days on or after startDate. A forecast one day earlier gives a positive
				// distance and is dropped, while the same day gives zero and is kept.
				if (distance <= 0) {
					days.add(WeatherDay.parse(dayObj));
				}
			}
			weatherData.setForecasts(days);
			return weatherData;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Any JSON or date error throws away the partly built data and returns null, so callers
		// must check for null.
		return null;
	}

	/**
	 * 负数表示自定义锁屏相关 ID
	 */
	public static int nextCustomId() {
		String key = "dec_custom_Id";
		// Starts below the -2 default: the first call returns -3, then -4 and so on, and each id
		// is saved before it is returned.
		int id = getInt(key, -2) - 1;
		putInt(key, id);
		return id;
	}

	/**
	 * 本地应用锁 ID：未缓存时根据已保存的密码推算并缓存
	 */
	public static int getAppLockId() {
		int id = getInt("APP_LOCK_ID", -2);
		// -2 marks an id that has not been cached. Once worked out, the result is stored, so later
		// password changes no longer change what this returns.
		if (id == -2) {
			if (!TextUtils.isEmpty(getString("lock_app_pwd", ""))) {
				id = 3;
			} else if (!TextUtils.isEmpty(getString(
					"lockscreen_number_pwd_app", ""))) {
				id = 4;
			} else {
				id = -1;
			}
			// 如果应用锁本身没有设置 则一直是-1
			putValue("APP_LOCK_ID", id);
		}
		return id;
	}
}
