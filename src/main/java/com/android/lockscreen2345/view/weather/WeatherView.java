package com.android.lockscreen2345.view.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

import java.util.Calendar;

/**
 * Lock-screen weather panel. Its children exist only after onFinishInflate, which Android calls
 * only when the view is inflated from XML, so updateWeather needs that first.
 */
public class WeatherView extends RelativeLayout
{
    private TextView tempText;
    private TextView locationText;
    private TextView descText;
    private ImageView weatherIcon;
    
    private String[] weatherTypes;
    
    public WeatherView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public WeatherView(Context context)
    {
        this(context, null);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.weather_view, this);
        weatherIcon = (ImageView) findViewById(R.id.weather_icon);
        tempText = (TextView) findViewById(R.id.weather_temp);
        descText = (TextView) findViewById(R.id.weather_desc);
        locationText = (TextView) findViewById(R.id.location);
        
        weatherTypes = getResources().getStringArray(R.array.weather_type);
        
        // Placeholders stay visible until the first updateWeather call.
        descText.setText("- - - - - - - -");
        tempText.setText("- - - ~ - - - ℃");
        weatherIcon.setImageDrawable(getResources().getDrawable(R.drawable.b_unknow));
        locationText.setText("- - - - - - - -");
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The icon goes to ImageRecycler before the forced collection, so it must not be shown
        // again without a new drawable.
        ImageRecycler.recycleViews(weatherIcon);
        CommonTools.forceGc();
    }

    public final void updateWeather(String temperature, String location, String weatherDesc, int iconCode)
    {
        tempText.setText(temperature);
        descText.setText(weatherDesc);
        locationText.setText(location);
        
        // Index i of the matching code picks dayIcons[i] or nightIcons[i], so weather_type and
        // both icon arrays must keep the same order and length, 22 entries. Every entry must parse
        // as an int, or updateWeather throws NumberFormatException. If no code matches, the
        // current icon is left unchanged.
        for (int i = 0; i < weatherTypes.length; i++)
        {
            int type = Integer.parseInt(weatherTypes[i]);
            if (iconCode == type)
            {
                // day icons between 6:00 and 18:00, night icons otherwise
                int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Uses the device's default time zone. Hour 18 already counts as night.
                if (curHour >= 6 && curHour < 18)
                {
                    weatherIcon.setImageDrawable(getResources().getDrawable(dayIcons[i]));
                }
                else
                {
                    weatherIcon.setImageDrawable(getResources().getDrawable(nightIcons[i]));
                }
                break;
            }
        }
    }
    
    private int[] dayIcons = 
        {
            R.drawable.b_10, R.drawable.b_11, R.drawable.b_12, R.drawable.b_13, R.drawable.b_14, R.drawable.b_16,
            R.drawable.b_19, R.drawable.b_20, R.drawable.b_26, R.drawable.b_28, R.drawable.b_32, R.drawable.b_37,
            R.drawable.b_39, R.drawable.b_40, R.drawable.b_41, R.drawable.b_42, R.drawable.b_60, R.drawable.b_61,
            R.drawable.b_62, R.drawable.b_63, R.drawable.b_64, R.drawable.b_65
        };
    
    /**
     * Same as dayIcons except at indices 9, 10, 12 and 14, where the night drawables are used.
     */
    private int[] nightIcons = 
        { 
            R.drawable.b_10, R.drawable.b_11, R.drawable.b_12, R.drawable.b_13, R.drawable.b_14, R.drawable.b_16,
            R.drawable.b_19, R.drawable.b_20, R.drawable.b_26, R.drawable.c_28, R.drawable.c_32, R.drawable.b_37,
            R.drawable.c_39, R.drawable.b_40, R.drawable.c_41, R.drawable.b_42, R.drawable.b_60, R.drawable.b_61,
            R.drawable.b_62, R.drawable.b_63, R.drawable.b_64, R.drawable.b_65
        };
}
