/*
 * Builds and queues two feedback requests, one that fetches the feedback list for a user id and
 * timestamp and one that submits a feedback report with device, network and lock style details.
 * Each method fills a parameter map and hands it to the request's RequestConfig together with a
 * URL and the caller's key as tag. It then passes a runnable to TaskExecutor. Replies reach the
 * matching callback, which posts them on the event bus tagged with that same key.
 */
package com.android.lockscreen2345.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.plugin.PluginMode;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;

import java.util.HashMap;

public final class FeedbackApi {

	/**
	 * The feedbackKey serves as the request tag and is also the first element of the event that
	 * FeedbackListCallback posts, so listeners can match the reply to this call. The time and
	 * isNew arguments are echoed back in that event as well.
	 */
	public static void sendFeedback(String feedbackKey, int uid, long time, boolean isNew) {
		HttpTask request = new HttpTask<>();
		request.setCallback(new FeedbackListCallback(feedbackKey, time, isNew));

		RequestConfig params = request.getConfig();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("timestamp", time);
		// The flag goes to the server as an integer: 1 for true and 0 for false.
		map.put("new", (isNew ? 1 : 0));

		params.addParams(map);
		params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getFeedback";
		params.setTag(feedbackKey);
		params.applyDefaults();
		TaskExecutor.getInstance().execute(new FeedbackListRunnable(request));
	}

	/**
	 * Some fields are sent only when they are present. PhoneNetType is added only when there is an
	 * active wifi or mobile network. PhoneNetTypeInfo is added only for a mobile network with
	 * non-empty extra info. The lock style fields are added only when a current plugin exists.
	 */
	public static void sendFeedbackReport(String feedbackKey, String content, int uid) {
		HttpTask request = new HttpTask<>();
		request.setCallback(new FeedbackUserCallback(feedbackKey));

		RequestConfig params = request.getConfig();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("content", content);

		String mobile = null;

		if (!TextUtils.isEmpty(mobile)) {
			map.put("contact", mobile);
		}

		map.put("IMIE", DeviceUtils.getDeviceId());
		map.put("PhoneMODEL", Build.MODEL);
		map.put("PhoneBRAND", Build.BRAND);

        TelephonyManager manager = (TelephonyManager) SLApplication.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        map.put("PhoneSIMServiceName", manager.getSimOperatorName());

		// Connection Manager
        ConnectivityManager cmngr = (ConnectivityManager) SLApplication.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cmngr.getActiveNetworkInfo();

		// With no active network, no network fields are sent, and network types other than wifi
		// and mobile also add nothing.
		if (networkInfo != null) {
			switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_WIFI: {
					map.put("PhoneNetType", "wifi");
					break;
				}

				case ConnectivityManager.TYPE_MOBILE: {
					map.put("PhoneNetType", "mobile");
					String networkType = networkInfo.getExtraInfo();
					if (!TextUtils.isEmpty(networkType)) {
						map.put("PhoneNetTypeInfo", networkType);
					}

					break;
				}
			}
		}

		PluginMode pkg = LockerDataManager.getInstance().getCurrentPlugin();
		if (pkg != null) {
			int modeId = pkg.getModeId();
			String name = pkg.getModeName();

			map.put("LockStyleId", modeId);
			// A mode id of 0 is reported under the localized default locker name read from
			// resources. Any other id sends the plugin's getModeName value.
			map.put("LockStyleName", modeId == 0 ? SLApplication.getInstance().getResources().getString(
                    R.string.default_locker_mode_name) : name);
		}

        map.put("uid", uid);
        map.put("appversion", DeviceUtils.getVersionCode());
		map.put("osReleaseVersion", android.os.Build.VERSION.RELEASE);
		map.put("osSdkVersion", android.os.Build.VERSION.SDK_INT);


		// The map is handed to the config only after every key above has been put in it, so all of
		// those keys reach the request.
		params.addParams(map);
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=addFeedback";
		params.setTag(feedbackKey);
		params.applyDefaults();
		TaskExecutor.getInstance().execute(new FeedbackSubmitRunnable(request));
	}
}
