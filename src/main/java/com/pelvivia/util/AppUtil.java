/*
 * Gathers device and app facts for the statistics code: manifest metadata, screen size, network
 * state and type, and a SIM identifier. Screen sizes are measured once from an Activity and cached
 * in static fields shared by every caller. getRealImsi walks a chain of public and reflective
 * telephony lookups, and getImsi runs the same chain but substitutes a generated value when all of
 * it fails. isSimChanged and isSimChangedCode compare the current identifier with the one saveIMSI
 * stored under the "imsi" preference, so saveIMSI must run after a check for the next check to see
 * the SIM as unchanged.
 */
package com.pelvivia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelvivia.log.LogUtil;

import java.lang.reflect.Method;

/**
 * 应用程序APP类
 */
public class AppUtil {
    /** 应用程序的高度 **/
    public static int ACTIVITY_HIGHT = 0;

    /** 应用程序的宽度**/
    public static int ACTIVITY_WIDTH = 0;

    /** 应用程序主界面部分的最上边距离 **/
    public static int ACTIVITY_TOP_HIGHT = 0;

    /** 日志标签 **/
    public static String tag = "AppUtil";

    /*返回获取AndroidManifest.xml中指定的元数据**/
    public static String getApplicationMetaData(Context context, String key) throws Exception {
        // 检查context及key值
        if (context == null || TextUtils.isEmpty(key)) {
            // A null context or empty key gives null rather than an exception, the same result
            // callers get for an absent key.
            return null;
        }
        // 判断在AndroidManifest.xml的<application>标签中是否有配置此参数
        ApplicationInfo appInfo;
        // Throws PackageManager.NameNotFoundException if the package is unknown; it propagates,
        // which is why the method declares throws Exception.
        appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
            return appInfo.metaData.getString(key);
        }

        return null;
    }

    /**
     * 获取应用程序的高度
     **/
    public static int getScreenHight(Activity activity) {
        // Any nonzero cached value, including -1, is returned without measuring; only 0 triggers a
        // measurement. The first measurement is kept for all later calls, whichever activity is
        // passed, so a later rotation or resize is not seen.
        if (ACTIVITY_HIGHT != 0 || ACTIVITY_HIGHT == -1) {
            return ACTIVITY_HIGHT;
        }

        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // heightPixels is the default display's height, not the height of the activity's content
        // area.
        ACTIVITY_HIGHT = metric.heightPixels;

        return ACTIVITY_HIGHT;
    }

    /**
     * 获取应用程序的宽度
     */
    public static int getScreenWidth(Activity activity) {
        // Same caching rule as getScreenHight: once nonzero, the width is never remeasured.
        if (ACTIVITY_WIDTH != 0 || ACTIVITY_WIDTH == -1) {
            return ACTIVITY_WIDTH;
        }

        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        ACTIVITY_WIDTH = metric.widthPixels;

        return ACTIVITY_WIDTH;
    }

    /**
     * 获取已保存的应用程序的宽度
     */
    public static int getScreenWidth() {
        // Returns 0 until getScreenWidth(Activity) has run at least once.
        return ACTIVITY_WIDTH;
    }

    /**
     * 是否有网络可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean found = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Checks every network the manager reports, not just the active one, so any single
            // CONNECTED network makes the result true; a null manager or array gives false.
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        String networkType = null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, and the method then returns null.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // Only WIFI and MOBILE are mapped; any other connection type falls through and the
            // result stays null.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = "WiFi";
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    // Only the GPRS, CDMA and EDGE subtypes count as "2G"; every other mobile
                    // subtype, LTE included, is reported as "3G".
                    if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS ||
                            networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA ||
                            networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) {
                        networkType = "2G";
                    } else {
                        networkType = "3G";
                    }
                    break;
            }
        }

        return networkType;
    }

    /**
     * 获取 sim 卡的IMSI，获取不到时返回随机数（sim卡已准备好时以@开头，否则以#开头）
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);


            // Primary source; if it is null or empty the SIM operator code is tried next, and each
            // later step runs only while s is still null or empty.
            String s = manager.getSubscriberId();
            if (s == null || "".equals(s))
                s = manager.getSimOperator();

            Class[] methodType = new Class[]{Integer.TYPE};
            Object[] methodPara = new Object[]{1};
            if (s == null || "".equals(s)) {
                try {
                    // Looks for a declared getSubscriberIdGemini(int) on the manager's runtime
                    // class, called with 1; where it does not exist the lookup throws and s is
                    // reset to null so the next fallback runs.
                    Method se = manager.getClass().getDeclaredMethod("getSubscriberIdGemini", methodType);
                    se.setAccessible(true);
                    s = (String) se.invoke(manager, methodPara);

                } catch (Exception e) {
                    s = null;
                }
            }

            if (s == null || "".equals(s)) {
                try {
                    // Asks the hidden PhoneFactory for the telephony service name at index 1 and
                    // reads the subscriber ID from that service; any failure, a null service
                    // included, is caught and leaves s null.
                    Class clazz = Class.forName("com.android.internal.telephony.PhoneFactory");
                    Method getServiceName = clazz.getMethod("getServiceName", String.class, int.class);
                    String tmssServiceName = (String) getServiceName.invoke(clazz, Context.TELEPHONY_SERVICE, 1);
                    s = ((TelephonyManager) context.getSystemService(tmssServiceName)).getSubscriberId();
                } catch (Exception e) {
                    s = null;
                }
            }

            if (s == null || "".equals(s)) {
                try {
                    // Last lookup, a declared getSimSerialNumber(int) called with 1, reached only
                    // when every earlier source gave nothing.
                    Method se = manager.getClass().getDeclaredMethod("getSimSerialNumber", methodType);
                    se.setAccessible(true);
                    s = (String) se.invoke(manager, methodPara);

                } catch (Exception e) {
                    s = null;
                }
            }

            // When all lookups failed, the generated value's prefix depends on SIM state: READY
            // gives "@", any other state "#". For example, with no SIM inserted the result starts
            // with "#".
            s = (s == null || "".equals(s)) ? (manager.getSimState() == TelephonyManager.SIM_STATE_READY ? LogUtil.getRandNumber("@", 14) : LogUtil.getRandNumber("#", 14)) : s;

            return s;
        } catch (Exception e) {
            // An exception outside the inner catches, such as a SecurityException from
            // getSubscriberId without permission, yields a "#" value instead of propagating.
            return LogUtil.getRandNumber("#", 14);
        }
    }

    /**
     * Runs the same lookup chain as getImsi without a generated fallback, returning the first
     * non-empty identifier found, otherwise null or "". If an exception escapes the chain, s keeps
     * its last value, which is "" when the very first call threw.
     */
    public static String getRealImsi(Context context) {
        String s = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            s = manager.getSubscriberId();
            if (s == null || "".equals(s))
                s = manager.getSimOperator();

            Class[] methodType = new Class[]{Integer.TYPE};
            Object[] methodPara = new Object[]{1};
            if (s == null || "".equals(s)) {
                try {
                    Method se = manager.getClass().getDeclaredMethod("getSubscriberIdGemini", methodType);
                    se.setAccessible(true);
                    s = (String) se.invoke(manager, methodPara);

                } catch (Exception e) {
                    s = null;
                }
            }

            if (s == null || "".equals(s)) {
                try {
                    Class clazz = Class.forName("com.android.internal.telephony.PhoneFactory");
                    Method getServiceName = clazz.getMethod("getServiceName", String.class, int.class);
                    String tmssServiceName = (String) getServiceName.invoke(clazz, Context.TELEPHONY_SERVICE, 1);
                    s = ((TelephonyManager) context.getSystemService(tmssServiceName)).getSubscriberId();
                } catch (Exception e) {
                    s = null;
                }
            }

            if (s == null || "".equals(s)) {
                try {
                    Method se = manager.getClass().getDeclaredMethod("getSimSerialNumber", methodType);
                    se.setAccessible(true);
                    s = (String) se.invoke(manager, methodPara);

                } catch (Exception e) {
                    s = null;
                }
            }
        } catch (Exception e) {

        }
        return s;
    }

    public static boolean isSimReady(Context context) {
        String imsi = getRealImsi(context);
        // Ready means only that some identifier was found, so a SIM operator code alone counts as
        // ready.
        boolean isReady = !TextUtils.isEmpty(imsi);
        // Calls getRealImsi a second time to build the log message, so the whole lookup chain runs
        // twice per check.
        L.d(tag, "isSimReady: imsi:" + getRealImsi(context));
        return isReady;
    }

    /**
     * True when nothing is saved yet or the current identifier differs from the saved one; false
     * when they match, when no identifier can be read, or when context is null. Nothing here saves
     * the new value.
     */
    public static boolean isSimChanged(Context context) {

        if (context != null) {
            if (isSimReady(context)) {
                String new_imsi = getRealImsi(context);
                String old_imsi = getIMSI(context);
                // An empty stored value counts as the first run; getIMSI returns "" when nothing
                // was saved.
                if (TextUtils.isEmpty(old_imsi)) {
                    // 表示第一次初始化
                    L.d(tag, "old sim string == null ");
                    return true;
                } else {
                    if (new_imsi.equals(old_imsi)) {
                        L.d(tag, "old sim string == new sim string  ");
                        return false;
                    } else {
                        L.d(tag, "old sim string != new sim string  ");
                        return true;
                    }
                }

            } else {
                L.d(tag, "sim is not ok");
            }
        }

        return false;
    }

    /**
     * 0 出错
     * 1 第一次初始化
     * 2 不变化
     * 3 发生变化
     */
    public static int isSimChangedCode(Context context) {

        if (context != null) {
            // 判断Sim是否可用
            if (isSimReady(context)) {
                String new_imsi = getRealImsi(context);
                String old_imsi = getIMSI(context);
                if (TextUtils.isEmpty(old_imsi)) {
                    // 表示第一次初始化
                    L.d(tag, "old sim string == null ");
                    return 1;
                } else {
                    if (new_imsi.equals(old_imsi)) {
                        L.d(tag, "old sim string == new sim string  ");
                        return 2;
                    } else {
                        L.d(tag, "old sim string != new sim string  ");
                        return 3;
                    }
                }

            } else {
                L.d(tag, "sim is not ok");
            }
        }

        return 0;
    }

    public static void saveIMSI(Context context) {

        if (context != null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // Writes only when an identifier can be read, so with no SIM any earlier stored value
            // stays in place.
            if (isSimReady(context)) {
                String imsi = getRealImsi(context);
                // commit() writes synchronously, so a check made right after this call sees the
                // new value.
                settings.edit().putString("imsi", imsi).commit();
            }
        }
    }

    public static String getIMSI(Context context) {

        if (context != null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

            // Same default preferences and "imsi" key that saveIMSI writes.
            return settings.getString("imsi", "");
        } else {
            return "";
        }

    }

    /**
     * saveSecondIMSIStateActivate writes the same key and value, so the two setters are
     * interchangeable, and nothing here resets the key.
     */
    public static void saveSecondIMSIState(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putInt("second_imsi", 1).commit();
    }

    public static int getSecondIMSIState(Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        // 0 until either setter has run, 1 afterwards.
        return settings.getInt("second_imsi", 0);

    }

    public static void saveSecondIMSIStateActivate(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        settings.edit().putInt("second_imsi", 1).commit();
    }

    /**
     * Reads the same "second_imsi" key as getSecondIMSIState, so both getters always return the
     * same value.
     */
    public static int getSecondIMSIStateActivate(Context context) {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        return settings.getInt("second_imsi", 0);

    }
}
