/*
 * One day's forecast tile: a weekday label, a temperature range and a weather icon. Its content is
 * inflated from future_weather_view once inflation finishes and shows placeholder text until
 * setWeather is called. setWeather turns a numeric weather code into an icon by finding the code's
 * position in the weather_type string array and using the drawable at the same index in
 * weatherIcons. The icon's bitmap is recycled when the view leaves the window.
 */
package com.android.lockscreen2345.view.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public class FutureWeatherView extends LinearLayout {

	private Context context;
	private TextView weekdayText;
	private TextView tempText;
	private ImageView iconView;

	/**
	 * Matched to the weather_type string array by position, so both must hold the same number of
	 * entries in the same order.
	 */
	private int[] weatherIcons = new int[] { R.drawable.f_10, R.drawable.f_11,
			R.drawable.f_12, R.drawable.f_13, R.drawable.f_14, R.drawable.f_16,
			R.drawable.f_19, R.drawable.f_20, R.drawable.f_26, R.drawable.f_28,
			R.drawable.f_32, R.drawable.f_37, R.drawable.f_39, R.drawable.f_40,
			R.drawable.f_41, R.drawable.f_42, R.drawable.f_60, R.drawable.f_61,
			R.drawable.f_62, R.drawable.f_63, R.drawable.f_64, R.drawable.f_65 };

	private String[] weatherTypes;

	public FutureWeatherView(Context context) {
        this(context, null);
    }

    public FutureWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflates into this view, so the child views and weatherTypes exist only after this runs,
		// and setWeather depends on them.
		LayoutInflater.from(context).inflate(R.layout.future_weather_view, this);

		weekdayText = (TextView) findViewById(R.id.weekday);
		tempText = (TextView) findViewById(R.id.future_weather_temp);
		iconView = (ImageView) findViewById(R.id.future_weather_icon);

		weatherTypes = this.context.getResources().getStringArray(
				R.array.weather_type);

		tempText.setText("--- ~ ---  ℃");
		weekdayText.setText("- - - - ");
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the icon's image when the tile leaves the window and forces a collection.
        ImageRecycler.recycleViews(iconView);
        CommonTools.forceGc();
    }

    public final void setWeather(String temp, String weekday, int iconCode) {
		tempText.setText(temp);
		weekdayText.setText(weekday);

		// Each entry is parsed as an integer, so a non-numeric entry throws NumberFormatException.
		// A code with no match leaves the current icon unchanged.
		for (int i = 0; i < weatherTypes.length; i++) {
			if (iconCode == Integer.parseInt(weatherTypes[i])) {
				iconView.setImageDrawable(getResources().getDrawable(
						weatherIcons[i]));
                break;
			}
		}
	}
}
