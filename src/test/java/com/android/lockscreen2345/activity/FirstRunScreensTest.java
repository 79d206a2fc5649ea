package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.location.CityActivity;
import com.android.lockscreen2345.activity.location.ProvinceActivity;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The screens behind the splash: the setup checklist, a guide, settings, about, the city picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {

    /** The text of the latest toast (ToastHelper shows its text in a custom view from the main looper). */
    static String latestToast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    /**
     * The prefs classes keep the SharedPreferences of the app they first met; in this JVM that may
     * be an earlier test's app. Dropped, both open this test's app's preferences again.
     */
    public static void dropPrefsOfEarlierApps() throws Exception {
        for (Class<?> prefs : new Class<?>[] {AppPrefs.class, WeatherPrefs.class}) {
            for (java.lang.reflect.Field field : prefs.getDeclaredFields()) {
                if (field.getType() == android.content.SharedPreferences.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @Test
    public void checklistLocksNowAndThenOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, InitialActivity.class).putExtra("fromSplash", true);
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class, intent).setup().get();
        // a phone of no special ROM above SDK 18: two steps
        assertEquals(2, activity.steps.size());

        activity.findViewById(R.id.initialBtn2).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.lockscreen.dolocker", sent.get(sent.size() - 1).getAction());
        // the steps are not done yet: the screen stays
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.initialBtn1).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(WeatherPrefs.getBoolean("is_guide_complete", false));
    }

    @Test
    public void guideStoresItsFlagAndATapClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("guideId", 17)).setup().get();
        assertTrue(WeatherPrefs.getBoolean("has_close_systemlock", false));
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSwitchesAreStoredAsInts() {
        WeatherPrefs.putInt("enable_unlock_vibrate_value", 0);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.enable_unlock_virbate).performClick();
        assertEquals(1, WeatherPrefs.getInt("enable_unlock_vibrate_value", 0));
        activity.findViewById(R.id.enable_unlock_virbate).performClick();
        assertEquals(0, WeatherPrefs.getInt("enable_unlock_vibrate_value", 1));
        // no city picked yet: the prompt shows
        assertEquals(activity.getString(R.string.settings_location_prompt),
                ((TextView) activity.findViewById(R.id.select_location)).getText().toString());
    }

    @Test
    public void aboutCopiesTheAccountAndFindsNoUpdate() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.about_weixin_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SampleAccount", clipboard.getText().toString());

        activity.findViewById(R.id.about_version_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.about_lastest_version), latestToast());
    }

    @Test
    public void pickingACityStoresItAndClosesThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a first start of the app copies city.db from its assets
        dropPrefsOfEarlierApps();
        app.onCreate();
        for (int i = 0; i < 100 && !WeatherPrefs.getBoolean("is_city_db_ready", false); i++) {
            Thread.sleep(50);
        }
        ProvinceActivity provinces = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
        ListView provinceList = (ListView) provinces.findViewById(R.id.province_city_list);
        // row 0 is the header; row 1 the first province
        provinceList.performItemClick(null, 1, 1);
        Intent cityIntent = shadowOf(provinces).getNextStartedActivity();
        assertEquals("北京", cityIntent.getStringExtra("province"));

        CityActivity cities = Robolectric.buildActivity(CityActivity.class, cityIntent).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.province_city_list);
        // without a network the pick is refused
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo[] networks = connectivity.getAllNetworkInfo();
        for (android.net.NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        }
        cityList.performItemClick(null, 1, 1);
        assertEquals(cities.getString(R.string.network_closed), latestToast());
        assertFalse(cities.isFinishing());
        shadowOf(networks[0]).setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        cityList.performItemClick(null, 1, 1);
        assertEquals("101010100", WeatherPrefs.getString("areaId", ""));
        assertEquals("B", WeatherPrefs.getString("weather_mode", ""));
        assertEquals(22, shadowOf(cities).getResultCode());
        assertTrue(cities.isFinishing());
    }
}
