/*
 * Holds the statistics endpoint URLs and reads string metadata from the app manifest through
 * AppUtil. getItem(context) caches the "project_name" value in the static item field, while
 * getItem(context, key) looks its key up on every call without caching.
 */
package com.pelvivia.url;

import android.content.Context;
import android.util.Log;

import com.pelvivia.util.AppUtil;

/**
 * URL生成类
 */
public class URLUtil {
    /** 会话URL **/
    public final static String URL_SESSION = "http://app.stats.example/index.php?action=session";

    /** 上报数据的URL **/
    public static String URL_LOG = "http://app.stats.example/index.php?action=sendData";

    /** 应用的名称 **/
    public static String item = "";

    public static String getItem(Context context) {
        try {
            // The lookup repeats while item is null or empty, so a missing value, for which
            // AppUtil returns null, is retried on every call.
            if (item == null || item.equals("")) {
                item = AppUtil.getApplicationMetaData(context, "project_name");
            }
        } catch (Exception e) {
            Log.w("URLUtil", "project_name metadata lookup failed", e);
        }

        return item;
    }

    public static String getItem(Context context, String key) {
        String value = "";
        try {
            // value stays "" only if the lookup throws; a missing key or null context yields null
            // from AppUtil.
            value = AppUtil.getApplicationMetaData(context, key);
        } catch (Exception e) {
        }

        return value;
    }
}
