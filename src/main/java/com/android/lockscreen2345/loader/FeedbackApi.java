/*
 * Sends the two feedback requests. fetchFeedback reads a user's feedback thread and routes it to
 * FeedbackListCallback. submitFeedback posts a new message with device, network and lock-style
 * details and routes the reply to UserInfoCallback. Both tag the request with cacheKey and pass
 * that key to their callback, whose posted event carries it back. Unlike the loaders, these set
 * the callback after building the task and set the URL before prepare.
 */
package com.android.lockscreen2345.loader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;
import com.taltatro.core.engine.lock.controller.LockerDataManager;
import com.taltatro.core.engine.lock.db.LockModeInfo;

import java.util.HashMap;

public final class FeedbackApi {

    public static void fetchFeedback(String cacheKey, int uid, long timestamp, boolean forAction) {
        HttpTask connectionHelper = new HttpTask();
        // The callback keeps timestamp and forAction, so its posted event repeats the values this
        // request used.
        connectionHelper.setCallback(new FeedbackListCallback(cacheKey, timestamp, forAction));

        HttpRequest pack = connectionHelper.getRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("timestamp", timestamp);
        // The boolean goes out as 1 or 0.
        params.put("new", forAction ? 1 : 0);
        pack.setParams(params);
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getFeedback";
        pack.setTag(cacheKey);
        pack.prepare();
        connectionHelper.execute();
    }

    public static void submitFeedback(String cacheKey, String content, int uid) {
        HttpTask connectionHelper = new HttpTask();
        connectionHelper.setCallback(new UserInfoCallback(cacheKey));

        HttpRequest pack = connectionHelper.getRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", content);
        String contact = null;
        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
        }
        params.put("IMIE", AppUtils.getDeviceId());
        params.put("PhoneMODEL", Build.MODEL);// 手机型号
        params.put("PhoneBRAND", Build.BRAND);// 手机品牌
        TelephonyManager tm = (TelephonyManager) SLApplication.getInstance().getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String isp = tm.getSimOperatorName(); // 运营商
        params.put("PhoneSIMServiceName", isp);
        ConnectivityManager connectivityManager = (ConnectivityManager) SLApplication
                .getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network PhoneNetType is left out, and the same happens for any type other
        // than Wi-Fi or mobile.
        if (activeNetInfo != null) {
            int type = activeNetInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                params.put("PhoneNetType", "wifi");
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                params.put("PhoneNetType", "mobile");
                // Extra info is sent only on mobile connections and only when it is non-empty.
                String extraInfo = activeNetInfo.getExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    // 网络类型信息
                    params.put("PhoneNetTypeInfo", extraInfo);
                }
            }
        }

        LockModeInfo modeInfo = LockerDataManager.getInstance().getCurrentMode();
        // The lock style fields are sent only when a current mode exists.
        if (modeInfo != null) {
            params.put("LockStyleId", modeInfo.getModeId());
            params.put("LockStyleName", modeInfo.getModeName());
        }

        params.put("uid", uid);
        params.put("appversion", AppUtils.getVersionCode());
        params.put("osReleaseVersion", Build.VERSION.RELEASE);
        // RELEASE is the user-visible version string, while SDK_INT is the numeric API level.
        params.put("osSdkVersion", Build.VERSION.SDK_INT);
        pack.setParams(params);
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=addFeedback";
        pack.setTag(cacheKey);
        pack.prepare();
        connectionHelper.execute();
    }
}
