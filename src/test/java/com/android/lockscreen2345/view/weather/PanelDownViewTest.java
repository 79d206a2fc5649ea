package com.android.lockscreen2345.view.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.WebViewActivity;
import com.android.lockscreen2345.data.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * The lock screen's weather pull-down: stored weather (as the weather loader saves it) shows
 * when the panel is put on screen, the 5-day link hands its page to the lock, the handle opens
 * the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelDownViewTest {

    private Intent handedOn;

    @Test
    public void storedWeatherShowsAndLinksGoToTheLock() throws Exception {
        JSONObject info = new JSONObject();
        info.put("prov", "Guangdong");
        info.put("city", "Shenzhen");
        info.put("id", "101280601");
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            JSONObject d = new JSONObject();
            d.put("year", String.valueOf(day.get(Calendar.YEAR)));
            d.put("month", String.format("%02d", day.get(Calendar.MONTH) + 1));
            d.put("day", String.format("%02d", day.get(Calendar.DAY_OF_MONTH)));
            d.put("img", i == 0 ? 10 : 13);
            d.put("tempLow", String.valueOf(12 + i));
            d.put("tempHigh", String.valueOf(20 + i));
            d.put("weather", i == 0 ? "Sunny" : "Rain");
            d.put("week", String.valueOf(day.get(Calendar.DAY_OF_WEEK)));
            info.put("day" + (i + 1), d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        AppPrefs.saveLocationInfo(info);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelDownView panel = (PanelDownView) View.inflate(activity, R.layout.weather_layout, null);
        panel.setActionListener(new PanelDownView.ActionListener() {
            @Override
            public void onAction(Intent i) {
                handedOn = i;
            }
        });
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();

        assertEquals("12~20℃", ((TextView) panel.findViewById(R.id.weather_temp)).getText().toString());
        assertEquals("Sunny", ((TextView) panel.findViewById(R.id.weather_desc)).getText().toString());
        assertEquals("GuangdongShenzhen", ((TextView) panel.findViewById(R.id.location)).getText().toString());

        // the first forecast row is tomorrow
        WeatherListView list = (WeatherListView) panel.findViewById(R.id.weather_list_view);
        FutureWeatherView first = (FutureWeatherView) list.getChildAt(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String[] weekNames = activity.getResources().getStringArray(R.array.week_list);
        assertEquals(weekNames[tomorrow.get(Calendar.DAY_OF_WEEK) - 1],
                ((TextView) first.findViewById(R.id.weekday)).getText().toString());
        assertEquals("13~21℃", ((TextView) first.findViewById(R.id.future_weather_temp)).getText().toString());

        // the 5-day link is handed to the lock, which unlocks with it
        panel.findViewById(R.id.five_day).performClick();
        assertNotNull(handedOn);
        assertEquals(WebViewActivity.class.getName(), handedOn.getComponent().getClassName());
        assertNotNull(handedOn.getStringExtra("url"));

        // a tap on the handle opens the closed panel
        assertFalse(panel.isExpanded());
        panel.findViewById(R.id.handle).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(panel.isExpanded());
    }
}
