package com.android.lockscreen2345.app.statistic;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.DatabaseHelper;
import com.android.lockscreen2345.data.StatisticsTable.StatisticsColumns;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.AppConfig;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.pelvivia.log.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class StatisticUtils {
    /**
     * Every entry point returns early when this is set, so debug builds report nothing.
     * onCategoryEvent relies on doEvent for this check.
     */
    private static final boolean DEBUG = AppConfig.debugMode;

    public static void doUpdate() {
        if (DEBUG) return;
    }

    public static void onArrayEvent(int i, String[] arr) {
        if (DEBUG) return;
        if (arr != null && (i >= 0 && i < arr.length)) {
            doEvent(arr[i]);
        }
    }

    public static void onCategoryEvent(int categoryId) {
        // A negative id gets a '+' prefix instead of its sign: -3 becomes "+3" and 3 stays "3".
        String event = categoryId < 0 ? "+" + Math.abs(categoryId) : String.valueOf(categoryId);
        doEvent(event, StatisticConstant.WallpaperCategory.ACTION_CATEGORY);
    }

    public static void doEvent(String event) {
        if (DEBUG || TextUtils.isEmpty(event)) return;
        MobclickAgent.onEvent(SLApplication.getInstance().getAppContext(), event);
        Statistics.onEvent(SLApplication.getInstance().getAppContext(), event);
    }

    public static void doEvent(String id, String eventName) {
        if (DEBUG || TextUtils.isEmpty(id)) return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("ID", id);
        MobclickAgent.onEvent(SLApplication.getInstance().getAppContext(), eventName, map);
        // MobclickAgent gets the event name with the id under "ID". Statistics gets both joined,
        // e.g. "5-desktop_unlock_count". An empty id sends nothing.
        Statistics.onEvent(SLApplication.getInstance().getAppContext(), id + "-" + eventName);
    }

    /**
     * If two pairs share a name, the later value replaces the earlier one in the map.
     */
    public static void doEvent(BasicNameValuePair... param) {
        if (DEBUG) return;
        if (param == null || param.length == 0) return;
        Map<String, String> map = new HashMap<String, String>();
        for (BasicNameValuePair p : param) {
            map.put(p.getName(), p.getValue());
        }
        Statistics.onEvent(SLApplication.getInstance().getAppContext(), map);
    }

    private static boolean hasStartStatic = false;

    private static long mLastOnTime = 0L;

    /**
     * Calling this again before the end call restarts the clock and begins the timed event again.
     */
    public static final void startBrghtStatistic() {
        if (DEBUG) return;
        hasStartStatic = true;
        mLastOnTime = System.currentTimeMillis();
        MobclickAgent.onEventBegin(SLApplication.getInstance().getAppContext(), StatisticConstant.Lockscreen.ACTION_BRIGHT);
    }

    public static final void endBrghtStatistic() {
        // Without a matching start, nothing is reported. The flag is cleared so a second end call
        // is ignored.
        if (DEBUG || !hasStartStatic) return;
        hasStartStatic = false;
        long cur = System.currentTimeMillis();

        // Both divisions truncate. For example, 150 000 ms gives 150 s, which reports 2 minutes.
        // Anything under 60 s reports 0.
        long timetemp = (cur - mLastOnTime) / 1000;

        // 亮屏时长, 单位分钟
        long temp = timetemp / 60;

        // Each screen-on period is kept for the usage figures of AppSettings.
        ContentValues values = new ContentValues();
        values.put(StatisticsColumns.timeColumn, new SimpleDateFormat("yyyy-MM-dd").format(new Date(mLastOnTime)));
        values.put(StatisticsColumns.durationColumn, timetemp);
        DatabaseHelper.getInstance().insertRow("statistics", null, values);

        doEvent(
                new BasicNameValuePair(StatisticConstant.Lockscreen.ACTION_BRIGHT_VIEW_COUNT, "1"),
                new BasicNameValuePair(StatisticConstant.Lockscreen.ACTION_BRIGHT_VIEW_DURATION,
                        String.valueOf(temp)));

        MobclickAgent.onEventEnd(SLApplication.getInstance().getAppContext(),
                StatisticConstant.Lockscreen.ACTION_BRIGHT);
    }

    public static final void unLock() {
        if (DEBUG) return;
        doEvent(String.valueOf(LockerDataManager.getInstance().getCurrentPlugin().getModeId()),
                StatisticConstant.Locktype.ACTION_UNLOCK);
    }

    public static void activeStatistic() {
        if (DEBUG) return;
        Statistics.setAppStartInterval(SLApplication.getInstance().getAppContext(), 10);

        Statistics.setAppActivateInterval(SLApplication.getInstance().getAppContext(), 30);
    }


    public static void init(Context ctx) {
        if (DEBUG) return;
        Statistics.init(ctx);
    }

    public static void onResume(Context ctx) {
        if (DEBUG) return;
        Statistics.onResume(ctx);
        MobclickAgent.onResume(SLApplication.getInstance().getAppContext());
    }

    public static void onPause(Context ctx) {
        if (DEBUG) return;
        Statistics.onPause(ctx);
        MobclickAgent.onPause(SLApplication.getInstance().getAppContext());
    }

    public static void onAppLock(int type, String name) {
        if (DEBUG) return;
        StringBuffer sb = new StringBuffer();
        // A null name is appended as the text "null".
        sb.append("tp").append("=").append(type);
        sb.append("#");
        sb.append("an").append("=").append(name);
        doEvent(sb.toString(), StatisticConstant.AppLock.ACTION_APP_LOCK_START);
    }

    public static void onDetailEvent(Wallpaper.WallpaperInfo wallpaper, String action) {
        if (DEBUG) return;
        int pId = wallpaper.pictureId;
        // Pictures with an id below 10000 are never reported.
        if (pId < 10000) {
            return;
        }
        int cid = wallpaper.categoryId;
        String categroyId = cid < 0 ? "+" + Math.abs(cid) : String.valueOf(cid);

        // Builds an id such as "cid=+2#pId=10234".
        StringBuffer sb = new StringBuffer().append("cid").append("=").append(categroyId).append("#")
                .append("pId").append("=").append(pId);
        doEvent(sb.toString(), action);
    }
}
