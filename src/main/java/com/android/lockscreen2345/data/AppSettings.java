package com.android.lockscreen2345.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.StatisticsTable.StatisticsColumns;
import com.android.lockscreen2345.model.ChartEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Phone-use figures read from the statistics table (one row per screen-on period, written by
 * StatisticUtils.endBrghtStatistic), and the packages the app lock never guards.
 */
public final class AppSettings {

    public static ChartEntry getTodayUsage() {
        return getUsage(today());
    }

    /**
     * The last seven days, oldest first, today last.
     */
    public static ArrayList<ChartEntry> getWeekUsage() {
        ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();
        for (int i = 6; i >= 0; i--) {
            Calendar day = today();
            day.add(Calendar.DAY_OF_MONTH, -i);
            entries.add(getUsage(day));
        }
        return entries;
    }

    // the same clock StatisticUtils stamps the periods with
    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(System.currentTimeMillis());
        return day;
    }

    private static ChartEntry getUsage(Calendar day) {
        ChartEntry entry = new ChartEntry();
        entry.date = new SimpleDateFormat("MM/dd").format(day.getTime());
        Cursor cursor = DatabaseHelper.getInstance().queryRows("statistics",
                new String[] { "count(*)", "sum(" + StatisticsColumns.durationColumn + ")" },
                StatisticsColumns.timeColumn + "=?",
                new String[] { new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entry.count = cursor.getInt(0);
                entry.time = (int) (cursor.getLong(1) / 60);
            }
            cursor.close();
        }
        return entry;
    }

    /**
     * This app and the home screen are never locked.
     */
    public static boolean isIgnoredPackage(String packageName) {
        Context context = SLApplication.getInstance().getAppContext();
        if (context.getPackageName().equals(packageName)) {
            return true;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null && packageName.equals(info.activityInfo.packageName);
    }
}
