/*
 * Static wrapper around one private SharedPreferences file, created lazily from the application
 * context, with typed setters that each commit at once. On top of it sit the weather cache, a
 * decreasing counter for custom ids, and a lock id that is worked out once and then cached. The
 * weather cache stores a seven-day forecast as JSON text together with a location label and
 * update-time text. loadWeather reads it back and keeps only the days from a given date onward.
 */
package com.android.lockscreen2345.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.view.weather.WeatherDay;
import com.android.lockscreen2345.view.weather.WeatherData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPrefs
{
	private static SharedPreferences prefs;
	
	private static SharedPreferences getPrefs()
	{
		// Double-checked, so the preferences object is fetched once even when several threads
		// first call in together.
		if (prefs == null)
		{
			synchronized (AppPrefs.class)
			{
				if (prefs == null)
				{
					Context context = SLApplication.getInstance().getAppContext();
					prefs = context.getSharedPreferences("com.android.screenlock2345.preferences",
							Context.MODE_PRIVATE);
				}
			}
		}
		return prefs;
	}
	
	
	private static void putValue(String key, Object value)
	{
		SharedPreferences.Editor editor = getPrefs().edit();
		// Null removes the key. A value of any type other than the five handled writes nothing,
		// though commit still runs.
		if (value == null)
		{
			editor.remove(key);
		}
		else
		{
			if (value instanceof Integer)
			{
				editor.putInt(key, (Integer) value);
			}
			else if (value instanceof Long)
			{
				editor.putLong(key, (Long) value);
			}
			else if (value instanceof Float)
			{
				editor.putFloat(key, (Float) value);
			}
			else if (value instanceof Boolean)
			{
				editor.putBoolean(key, (Boolean) value);
			}
			else if (value instanceof String)
			{
				editor.putString(key, (String) value);
			}

		}
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	public static void putInt(String key, int value)
	{
		putValue(key, Integer.valueOf(value));
	}

	public static void putBoolean(String key, boolean value)
	{
		putValue(key, Boolean.valueOf(value));
	}

	public static void putLong(String key, long value)
	{
		putValue(key, Long.valueOf(value));
	}
	
	public static void putString(String key, String value)
	{
		putValue(key, value);
	}
	
	public static int getInt(String key, int defaultVal)
	{
		return getPrefs().getInt(key, defaultVal);
	}
	
	public static long getLong(String key)
	{
		// -1 is returned when the key is absent.
		return getPrefs().getLong(key, -1);
	}
	
	public static boolean getBoolean(String key, boolean defaultVal)
	{
		return getPrefs().getBoolean(key, defaultVal);
	}
	
	public static String getString(String key, String defaultVal)
	{
		return getPrefs().getString(key, defaultVal);
	}
	
    public static final String[] dayKeys = {"day1", "day2", "day3", "day4", "day5","day6","day7"};

	public static void saveLocationInfo(JSONObject locationInfo)
			throws JSONException
	{
		// Equal province and city give just the city, otherwise the two are joined. For example,
		// province "A" and city "B" give "AB".
		String location = locationInfo.getString("prov")
				.equals(locationInfo.getString("city")) ? locationInfo
				.getString("city") : locationInfo.getString("prov")
				+ locationInfo.getString("city");
		putValue("location", location);
		putValue("id", locationInfo.getString("id"));

		JSONArray dayInfoList = new JSONArray();
		// getJSONObject throws if any day key is missing, and by then location and id have already
		// been written.
		for (int i = 0; i < dayKeys.length; i++)
		{
			dayInfoList.put(locationInfo.getJSONObject(dayKeys[i]));
		}

		putValue("dayInfoList", dayInfoList.toString());
		putValue("update_time",
				new SimpleDateFormat("yyyy年MM月dd日 HH时", Locale.getDefault())
						.format(new Date()));
	}

	public static void saveWeatherResponse(JSONObject rootObject)
			throws JSONException
	{
		// A response whose code is not the string "200" is ignored and nothing is changed.
		if (!"200".equals(rootObject.getString("code")))
			return;

		JSONObject locationInfo = rootObject.getJSONArray("result")
				.getJSONObject(0);

		// Unlike saveLocationInfo, the label comes from the stored province and city names, not
		// from the response.
		String prov = getString("provinceName", "");
		String city = getString("cityName", "");

		String location = prov.equals(city) ? city : prov + city;
		putValue("location", location);
		putValue("id", locationInfo.getString("id"));

		JSONArray dayInfoList = new JSONArray();
		for (int i = 0; i < dayKeys.length; i++)
		{
			dayInfoList.put(locationInfo.getJSONObject(dayKeys[i]));
		}

		putValue("dayInfoList", dayInfoList.toString());
		putValue("update_time",
				new SimpleDateFormat("yyyy年MM月dd日 HH时", Locale.getDefault())
						.format(new Date()));
	}

	public static WeatherData loadWeather(String currentDate)
	{
		WeatherData data = new WeatherData();
		try
		{
			data.setCity(getString("location", ""));
			data.setUpdateTime(getString("update_time", ""));
			JSONArray dayInfoList;

			// If no valid list is stored, this throws JSONException and the method returns null.
			// It also returns null when a date cannot be parsed.
			dayInfoList = new JSONArray(getString("dayInfoList", ""));

			ArrayList<WeatherDay> forecasts = new ArrayList<WeatherDay>();
			for (int i = 0; i < dayInfoList.length(); i++)
			{
				JSONObject dayInfo = dayInfoList.getJSONObject(i);
				String time = dayInfo.getString("year") + "年"
						+ dayInfo.getString("month") + "月"
						+ dayInfo.getString("day") + "日";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
						Locale.getDefault());
				Date date = sdf.parse(currentDate);
				Date date1 = sdf.parse(time);
				long diff = date.getTime() - date1.getTime();
				// Keeps days on or after currentDate. A day equal to it gives diff 0 and is kept,
				// while an earlier day gives a positive diff and is dropped.
				if (diff <= 0)
				{
					forecasts.add(WeatherDay.parse(dayInfo));
				}
			}

			data.setForecasts(forecasts);

			return data;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static int nextCustomId(){
		// Starts at -2 when unset, so the first call returns -3, the next -4, and so on. Each new
		// value is stored before it is returned.
		int id = getInt("dec_custom_Id", -2);
		id--;
		putInt("dec_custom_Id", id);
		return id;
	}
	
	public static int getAppLockId()
	{
		int lockId = getInt("APP_LOCK_ID", -2);
		// -2 marks a value not yet worked out. The result is saved, so later calls return it
		// without checking the password strings again.
		if (lockId == -2){
			
			if (!TextUtils.isEmpty(getString("lock_app_pwd", "")))
			{
				lockId = 3;
			}
			else if (!TextUtils.isEmpty(getString("lockscreen_number_pwd_app", "")))
			{
				lockId = 4;
			}
			else
			{
				lockId = -1;
			}
			putValue("APP_LOCK_ID", lockId);
		}
		return lockId;
	}
	
}
