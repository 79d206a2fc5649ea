package com.android.lockscreen2345.view.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气类
 */
public final class WeatherDay
{
    public String date;
    public String week;
    /** 温度 */
    public String temperature;
    public int imageCode;
    public String weather;

    /**
     * The result is never null. A missing or mistyped key stops parsing there, so earlier fields
     * are kept and later ones stay null or 0.
     */
    public static WeatherDay parse(JSONObject json)
    {
        WeatherDay weatherInfo = new WeatherDay();

        try
        {
            String year = json.getString("year");
            String month = json.getString("month");
            String day = json.getString("day");

            weatherInfo.date = year + "年" + month + "月" + day + "日";
            weatherInfo.imageCode = json.getInt("img");
            // tempLow "12" and tempHigh "20" give "12~20℃".
            weatherInfo.temperature = json.getString("tempLow") + "~" + json.getString("tempHigh") + "℃";
            weatherInfo.weather = json.getString("weather");
            weatherInfo.week = "周 " + json.getString("week");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return weatherInfo;
    }
}
