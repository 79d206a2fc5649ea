/*
 * Settings screen where six image toggles each flip an integer preference between 0 and 1, shown
 * with a checked or unchecked bitmap. Each toggle's index is stored as its view tag and matches
 * its key in switchKeys, so one shared listener serves all of them. onResume rebuilds the weather
 * location text from the stored province and city names, with the city in bold.
 */
package com.android.lockscreen2345.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.lockscreen.UnlockSoundManager;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ImageTools;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public class SettingsActivity extends TitleBaseActivity {
    private RelativeLayout aboutView;
    private RelativeLayout initialSettingView;
	private TextView locationView;
    ImageView[] switchViews;
    private Bitmap checkedBitmap, uncheckedBitmap;
    /**
     * Order must match the switchViews indexes set in onCreate, since index i links view i to key
     * i.
     */
    final String[] switchKeys = new String[]{
        "enable_mms_phone_value",
        "enable_unlock_music_value",
        "enable_unlock_vibrate_value",
        "enable_ninegrid_draw_path",
        "ENABLE_LOCK",
        "enable_alarm_value",
        };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views and bitmaps are recycled only after super.onDestroy, and then a collection is
        // forced.
        ImageRecycler.recycleViews(switchViews);
        ImageTools.recycleBitmaps(new Bitmap[]{checkedBitmap, uncheckedBitmap});
        CommonTools.forceGc();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitleRes(R.string.title_bar_backward);
        checkedBitmap = DeviceUtils.decodeResourceSafe(this, R.drawable.checked_bitmap);
        uncheckedBitmap = DeviceUtils.decodeResourceSafe(this, R.drawable.unchecked_bitmap);
        switchViews = new ImageView[switchKeys.length];
        switchViews[0] = (ImageView) findViewById(R.id.enable_mms_phone);
        switchViews[1] = (ImageView) findViewById(R.id.enable_unlock_music);
        switchViews[2] = (ImageView) findViewById(R.id.enable_unlock_virbate);
        switchViews[3] = (ImageView) findViewById(R.id.enable_drawpath);
        switchViews[4] = (ImageView) findViewById(R.id.enable_screenlock);
        switchViews[5] = (ImageView) findViewById(R.id.enable_alarm);
        ToggleClickListener listener = new ToggleClickListener(this, switchViews.length);
        for(int i = 0; i < switchViews.length; i++){
            // The tag holds the index that the shared listener uses to find the key.
            switchViews[i].setTag(i);
            switchViews[i].setOnClickListener(listener);
            updateSwitch(switchKeys[i], switchViews[i]);
        }
        aboutView = (RelativeLayout) findViewById(R.id.about);
        aboutView.setOnClickListener(new AboutClickListener2(this));
        initialSettingView = (RelativeLayout) findViewById(R.id.initial_setting);
        LockerManager.getInstance();
        // The initial-setting entry is hidden only when LockerManager.isMeizuDevice() is true and
        // the API level is below 18.
        if(!LockerManager.isMeizuDevice() ||
        		CommonTools.getSdkVersion() >= 18) {
        	initialSettingView.setOnClickListener(new InitGuideClickListener(this));
		}else{
			
			initialSettingView.setVisibility(View.GONE);
		}
        /*添加天气栏位置设置*/
    	View location_select = findViewById(R.id.location_set);
		locationView = (TextView)findViewById(R.id.select_location);
		location_select.setOnClickListener(new CityClickListener(this));
    }

    void updateSwitch(String key, ImageView v){
        // A missing key reads as 0 and shows as unchecked; any non-zero value shows as checked.
        if(WeatherPrefs.getInt(key, 0) == 0){
            v.setImageBitmap(uncheckedBitmap);
        }else{
            v.setImageBitmap(checkedBitmap);
        }
    }

    /**
     * 切换开关状态,关闭解锁音乐时同时停止播放
     */
    static void toggleSwitch(String key) {
        // Turning unlock music off also releases the unlock sound.
        if (WeatherPrefs.getInt(key, 0) == 0) {
            WeatherPrefs.putInt(key, 1);
        } else {
            if ("enable_unlock_music_value".equals(key)) {
                UnlockSoundManager.getInstance().releaseSound();
            }
            WeatherPrefs.putInt(key, 0);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
        String city = WeatherPrefs.getString(
                "cityName", "");
        String province = WeatherPrefs.getString("provinceName", "");
        // Province is prefixed unless it equals the city; for example, province "A" and city "B"
        // give "AB". Both empty gives an empty string and the prompt.
        if (!city.equals(province)) {
            city = province + city;
        }
		if (city.equals("")) {
			String select = getResources().getString(
					R.string.settings_location_prompt);
			locationView.setText(select);
		} else {
			String topHalf = getResources().getString(R.string.top_half);
			String lastHalf = getResources().getString(R.string.last_half);
			SpannableString cityTmp = new SpannableString(topHalf + "  " + city
					+ "  " + lastHalf);
			// The bold span starts at 6 and covers the city only when topHalf is 4 characters,
			// plus the two spaces; a 2-character city gives the span 6 to 8.
			cityTmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 6,
                    (6 + city.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			locationView.setText(cityTmp);
		}
	}
}
