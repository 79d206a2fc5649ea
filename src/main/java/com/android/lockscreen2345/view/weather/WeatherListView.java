package com.android.lockscreen2345.view.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 未来几天的天气列表：每行一个 FutureWeatherView，下方是“五日天气”和“切换城市”。
 */
public class WeatherListView extends LinearLayout {

    private final ArrayList<FutureWeatherView> rows = new ArrayList<FutureWeatherView>();
    private View noInfoView;

    public WeatherListView(Context context) {
        this(context, null);
    }

    public WeatherListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FutureWeatherView) {
                rows.add((FutureWeatherView) getChildAt(i));
            }
        }
        noInfoView = findViewById(R.id.weather_no_info);
    }

    /**
     * 显示预报（今天之后的几天）。星期由日期（yyyy年MM月dd日）算出。
     */
    public final void updateForecasts(ArrayList<WeatherDay> forecasts) throws ParseException {
        String[] weekNames = getResources().getStringArray(R.array.week_list);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        noInfoView.setVisibility(View.GONE);
        for (int i = 0; i < rows.size(); i++) {
            FutureWeatherView row = rows.get(i);
            if (i < forecasts.size()) {
                WeatherDay day = forecasts.get(i);
                calendar.setTime(sdf.parse(day.date));
                row.setWeather(day.temperature, weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1], day.imageCode);
                row.setVisibility(View.VISIBLE);
            } else {
                row.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 没有预报时只显示提示
     */
    public final void showNoInfo() {
        for (FutureWeatherView row : rows) {
            row.setVisibility(View.GONE);
        }
        noInfoView.setVisibility(View.VISIBLE);
    }

    /**
     * 回到初始状态：各行显示占位文字
     */
    public final void reset() {
        for (FutureWeatherView row : rows) {
            row.setWeather("--- ~ ---  ℃", "- - - - ", 0);
            row.setVisibility(View.VISIBLE);
        }
        noInfoView.setVisibility(View.GONE);
    }
}
