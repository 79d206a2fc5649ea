/*
 * Static wrappers that send app usage events to two analytics libraries at once, MobclickAgent and
 * Statistics, taking the application context from SLApplication for most calls. Events with an id
 * value go to MobclickAgent as an "ID" attribute and to Statistics as a single "value-event" name.
 * A begin/end pair times how long the screen stays lit, guarded by a static started flag so an end
 * without a begin does nothing.
 */
package com.android.lockscreen2345.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.lockscreen2345.data.AppLockManager;
import com.android.lockscreen2345.model.WallpaperInfo;
import com.android.lockscreen2345.service.SLApplication;
import com.pelvivia.log.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class StatisticUtils {
  /**
   * Indexed by tab position; logHomeTab ignores indexes outside 0 to 3.
   */
  public static final String[] homeTabs     = new String[] { "home_category", "home_wallpaper", "home_diy", "home_lock_list" };
  private static long          brightStartTime = 0l;
  private static boolean       brightStarted = false;

  public static void setupStatisticsIntervals() {
    Statistics.setAppStartInterval(SLApplication.getAppContext(), 10);
    Statistics.setAppActivateInterval(SLApplication.getAppContext(), 30);
  }

  public static void init(Context context) {
    Statistics.init(context);
  }

  public static void onActivityResume(Activity activity) {
    Statistics.onResume(activity);
    MobclickAgent.onResume(SLApplication.getAppContext());
  }

  public static void onActivityPause(Activity activity) {
    Statistics.onPause(activity);
    MobclickAgent.onPause(SLApplication.getAppContext());
  }

  public static void logHomeTab(int tabIndex) {
    if (tabIndex >= 0 && tabIndex < homeTabs.length) {
      logEvent(homeTabs[tabIndex]);
    }
  }  

  public static void logAppLockAction(int result, String packageName) {
    // Builds an id such as tp=1#an=pkg.name for result 1; a null package name is appended as
    // "null".
    logEventWithId(new StringBuffer().append("tp=").append(result).append("#").append("an=").append(packageName).toString(), "action_app_lock");
  }

  public static void logWallpaperClick(WallpaperInfo info, String wallpaperType) {
    int wallpaperId = info.wallpaperId;
    // Wallpapers with ids below 10000 are not logged at all.
    if (wallpaperId < 10000) {
      return;
    }
    int categoryId = info.categoryId;
    String cid = null;
    // Negative category ids are written as a plus sign and the absolute value, e.g. -7 becomes +7,
    // so the id string carries no minus sign.
    if (categoryId < 0) {
      cid = new StringBuffer().append("+").append(Math.abs(categoryId)).toString();
    } else {
      cid = String.valueOf(categoryId);
    }
    // Category 12 and wallpaper 10025 give cid=12#pId=10025, logged under the event named by
    // wallpaperType.
    logEventWithId(new StringBuffer().append("cid").append("=").append(cid).append("#").append("pId").append("=").append(wallpaperId).toString(), wallpaperType);
  }

  public static void logWallpaperCategoryCount(int count) {
    String value = null;
    if (count < 0) {
      value = new StringBuffer().append("+").append(Math.abs(count)).toString();
    } else {
      value = String.valueOf(count);
    }
    logEventWithId(value, "wallpaper_category_display_count");
  }

  public static void logEvent(String event) {
    if (!TextUtils.isEmpty(event)) {
      MobclickAgent.onEvent(SLApplication.getAppContext(), event);
      Statistics.onEvent(SLApplication.getAppContext(), event);
    }
  }

  /**
   * Null or empty values are dropped. For value 5 and event desktop_unlock_count, MobclickAgent
   * gets that event with ID=5, while Statistics gets the single name 5-desktop_unlock_count.
   */
  public static void logEventWithId(String value, String event) {
    if (!TextUtils.isEmpty(value)) {
      Map<String, String> m = new HashMap<String, String>();
      m.put("ID", value);
      MobclickAgent.onEvent(SLApplication.getAppContext(), event, m);
      Statistics.onEvent(SLApplication.getAppContext(), new StringBuilder(value).append("-").append(event).toString());
    }
  }

  /**
   * Only Statistics receives these pairs, and a later pair with a repeated name overwrites the
   * earlier one.
   */
  private static void logEventPairs(BasicNameValuePair... pairs) {
    if (pairs == null || pairs.length == 0) {
      return;
    }
    Map<String, String> m = new HashMap<String, String>();
    for (BasicNameValuePair pair : pairs) {
      m.put(pair.getName(), pair.getValue());
    }
    Statistics.onEvent(SLApplication.getAppContext(), m);
  }

  /**
   * Calling this again before the end call restarts the timer and discards the earlier start time.
   */
  public static final void beginDesktopBright() {
    brightStarted = true;
    brightStartTime = System.currentTimeMillis();
    MobclickAgent.onEventBegin(SLApplication.getAppContext(), "desktop_bright");
  }

  public static final void endDesktopBright() {
    if (brightStarted) {
      brightStarted = false;
      long duration = System.currentTimeMillis() - brightStartTime;
      // The duration is truncated to whole seconds for the recorded total and then to whole
      // minutes for the event, e.g. 150000 ms records 150 s and logs 2.
      duration = duration / 1000;      
      AppLockManager.recordBrightDuration((int)duration);
      duration = duration / 60;
      logEventPairs(new BasicNameValuePair("desktop_bright_count", "1"), new BasicNameValuePair("desktop_bright_duration", String.valueOf(duration)));
      MobclickAgent.onEventEnd(SLApplication.getAppContext(), "desktop_bright");
    }
  }

  public static final void logDesktopUnlock() {
    // Reads the unlock counter from the lock engine, which SLApplication.onCreate sets.
    int count = SLApplication.getLockEngine().getStatistics().getUnlockCount();
    logEventWithId(String.valueOf(count), "desktop_unlock_count");
  }
}
