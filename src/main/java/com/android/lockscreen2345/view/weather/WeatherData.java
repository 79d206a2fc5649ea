package com.android.lockscreen2345.view.weather;

import java.util.ArrayList;

/**
 * 天气数据类
 */
public final class WeatherData
{
    private String city;
    private String updateTime;
    private String weather;

    /**
     * Starts empty. setForecasts can replace it with null.
     */
    private ArrayList<WeatherDay> forecasts = new ArrayList<WeatherDay>();

    public final String getCity()
    {
        return city;
    }

    public final void setCity(String city)
    {
        this.city = city;
    }

    public final void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public final ArrayList<WeatherDay> getForecasts()
    {
        return forecasts;
    }

    /**
     * The caller's list is stored as is, and getForecasts returns that same list, so edits through
     * either side are shared.
     */
    public final void setForecasts(ArrayList<WeatherDay> weatherList)
    {
        this.forecasts = weatherList;
    }

    public final String getWeather()
    {
        return weather;
    }

    public final void setWeather(String weather)
    {
        this.weather = weather;
    }
}
