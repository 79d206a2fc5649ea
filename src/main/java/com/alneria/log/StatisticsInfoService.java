/*
 * Builds the JSON header and body for log uploads, and keeps small integer flags in the default
 * SharedPreferences. headerInfo collects device, OS, package, channel, app key, the activation
 * flag and device identifiers. bodyInfo turns grouped session statistics from
 * ActivityVisitLogDbHelper into parallel launch and terminate lists. The save/get pairs persist
 * the activation flag, the start-activate flag and the start response code, which Statistics2345
 * reads when a session begins.
 */
package com.alneria.log;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alneria.channel.ChannelUtil;
import com.alneria.log.db.ActivityVisitLogDbHelper;
import com.alneria.log.model.GroupStatisticsModel;
import com.alneria.log.model.LaunchModel;
import com.alneria.log.model.TerminateMode;
import com.alneria.util.ApplicationUtils;
import com.alneria.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsInfoService {
	private static final String LOCAL_ID = "local_id";
	private static final String UID = "uid";
	private static final String IDMD5 = "idmd5";
	
	private static final String VERSION_CODE = "version_code";
	private static final String CHANNEL = "channel";
	private static final String _PACKAGE = "package";
	private static final String OS = "os";
	private static final String OS_VERSION = "os_version";
	private static final String RESOLUTION = "resolution";
	private static final String APP_VERSION = "app_version";
	private static final String ACCESS = "access";
	private static final String DEVICE_MODEL = "device_model";
	private static final String APPKEY = "appkey";
	public static final String ACTIVATE = "activate";

	private static final String PARAM_RESPCODE = "PARAM_RESPCODE";
	private static final String PARAM_ACTIVATE = "PARAM_ACTIVATE";

	static final String tag = "LogConstanst";

	public static JSONObject headerInfo(Context context) {
		String device_model = Build.MODEL;
		String os = "Android";
		String os_version = Build.VERSION.RELEASE;
		String resolution = null;
		try {
			// The casts fail when context is not an Activity; the exception is caught and
			// resolution stays null. Otherwise the value looks like "1080*1920".
			resolution = ApplicationUtils.getScreenWidth((Activity) context) + "*"
					+ ApplicationUtils.getScreenHight((Activity) context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String network = ApplicationUtils.getNetworkType(context);
		PackageManager pk = context.getPackageManager();

		String _package = context.getPackageName();
		String version = "";
		String version_code = "";
		// If the first lookup fails, both version and version_code stay "".
		try {
			version = pk.getPackageInfo(_package, 0).versionName;
			version_code = pk.getPackageInfo(_package, 0).versionCode + "";
		} catch (Exception e) {
			version = "";
		}
		String channel = "";
		try {
			// A non-empty LogConstants.self_channel overrides the detected channel; any failure
			// leaves the channel as "".
			if (!TextUtils.isEmpty(LogConstants.self_channel)) {
				channel = LogConstants.self_channel;
			} else {
				channel = ChannelUtil.getChannelStr(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject header = new JSONObject();
		header.put(DEVICE_MODEL, device_model);
		header.put(OS, os);
		header.put(OS_VERSION, os_version);
		header.put(RESOLUTION, resolution);
		header.put(ACCESS, network);

		header.put(_PACKAGE, _package);
		header.put(APP_VERSION, version);
		header.put(VERSION_CODE, version_code);
		header.put(CHANNEL, channel);
		header.put(APPKEY, LogConstants.getTonJiKey(_package));
		// The activate key is present only when the stored flag is 1, and absent otherwise.
		int activate = getActivateLogRespose(context);
		if (activate == 1) {
			header.put(ACTIVATE, activate);
		}
		JSONObject localid = new JSONObject();
		localid.put("imei", LogUtil.getIMEI(context));
		String wmac = LogUtil.getMac(context);
		// Colons are stripped, e.g. "AA:BB:CC" becomes "AABBCC"; wmac is omitted entirely when the
		// MAC is null.
		if (wmac != null) {
			wmac = wmac.replace(":", "");
			localid.put("wmac", wmac);
		}
		// Without phone-state permission these TelephonyManager calls throw SecurityException,
		// which is not caught here and reaches the caller.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iccid = tm.getSimSerialNumber();
		String imsi = tm.getSubscriberId();
		localid.put("iccid", iccid);
		localid.put("imsi", imsi);
		header.put(LOCAL_ID, localid);
		header.put(UID, LogUtil.getUID(context));
		// idmd5 is always sent as an empty string.
		header.put(IDMD5, "");
		return header;
	}

	public static JSONObject bodyInfo(Context context, SQLiteDatabase db) {
		ArrayList<LaunchModel> launchArray = null;
		ArrayList<TerminateMode> terminateArray = null;
		// Rows come from getAllStatisticsModel(context); when it returns null or an empty list,
		// both lists stay null in the result.
		ArrayList<GroupStatisticsModel> statisticsModels = ActivityVisitLogDbHelper
				.getAllStatisticsModel(context);
		if (statisticsModels != null && statisticsModels.size() > 0) {
			launchArray = new ArrayList<LaunchModel>();
			terminateArray = new ArrayList<TerminateMode>();
			for (int i = 0; i < statisticsModels.size(); i++) {
				GroupStatisticsModel groupModel = statisticsModels.get(i);
				LaunchModel launchModel = new LaunchModel();
				TerminateMode terminateMode = new TerminateMode();
				// Launch uses the group's earliest resume time and terminate uses its latest pause
				// time, each split into date and time strings.
				long minResumeTime = groupModel.minOnResumeTime;
				Date startDate = new Date(minResumeTime);
				launchModel.date = DateFormatUtils.format(startDate, "yyyy-MM-dd");
				launchModel.time = DateFormatUtils.format(startDate, "HH:mm:ss");
				launchModel.session_id = groupModel.sessionId;
				long maxPauseTime = groupModel.maxOnPauseTime;
				Date endDate = new Date(maxPauseTime);
				terminateMode.session_id = groupModel.sessionId;
				terminateMode.date = DateFormatUtils.format(endDate, "yyyy-MM-dd");
				terminateMode.time = DateFormatUtils.format(endDate, "HH:mm:ss");
				// Duration is truncated to whole seconds, e.g. 65400 ms gives 65.
				terminateMode.duration = (int) (groupModel.totalSessionTime / 1000);
				launchArray.add(launchModel);
				terminateArray.add(terminateMode);
			}
		}

		JSONObject bodyInfo = new JSONObject();
		bodyInfo.put("terminate", terminateArray);
		bodyInfo.put("launch", launchArray);
		return bodyInfo;
	}

	/**
	 * Returns 0 when the flag was never saved.
	 */
	private static int getActivateLogRespose(Context context) {
		int activate = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(ACTIVATE, 0);
		return activate;
	}

	public static void saveActivateLogRespose(Context context, int activate) {
		// Only the value 1 is ever stored, so once set this flag cannot be cleared through this
		// method.
		if (activate == 1) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putInt(ACTIVATE, activate).commit();
		}
	}

	/**
	 * Statistics2345 stops launching the start-log thread once this flag reads 1; it defaults to
	 * 0.
	 */
	public static int getStartActivate(Context context) {
		int activate = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(PARAM_ACTIVATE, 0);
		return activate;
	}

	public static void saveStartActivate(Context context, int activate) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(PARAM_ACTIVATE, activate).commit();
	}

	/**
	 * An unset code reads as 0, which Statistics2345 treats as the case that builds its thread
	 * with 10.
	 */
	public static int getStartRespCode(Context context) {
		int respcode = PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(PARAM_RESPCODE, 0);
		return respcode;
	}

	public static void saveStartRespCode(Context context, int respcode) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(PARAM_RESPCODE, respcode).commit();
	}
}
