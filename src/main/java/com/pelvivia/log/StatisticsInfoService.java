/*
 * Builds the JSON pieces of a log upload and keeps small status values in the default shared
 * preferences. headerInfo collects device, app, network, channel and identifier fields. It also
 * adds the activate and start flags that LogDataService.sendStartAppLog writes through
 * saveActivate and saveAppStart. bodyInfo and errorInfoList turn rows from
 * ActivityVisitLogDbHelper into launch, terminate and error JSON. The screen resolution is
 * measured once and then served from preferences.
 */
package com.pelvivia.log;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alneria.channel.ChannelUtil;
import com.pelvivia.log.db.ActivityVisitLogDbHelper;
import com.pelvivia.log.model.ErrorModel;
import com.pelvivia.log.model.GroupStatisticsModel;
import com.pelvivia.log.model.LaunchModel;
import com.pelvivia.log.model.TerminateMode;
import com.pelvivia.util.AppUtil;
import com.pelvivia.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Date;

public class StatisticsInfoService {
    private static final String VERSION_CODE = "version_code";
    private static final String APP_VERSION = "app_version";
    private static final String _PACKAGE = "package";
    private static final String ACCESS = "access";
    private static final String OS_VERSION = "os_version";
    private static final String OS = "os";
    private static final String DEVICE_MODEL = "device_model";
    final static String tag = "LogConstanst";
    private static final String RESOLUTION = "resolution";
    private static final String CHANNEL = "channel";
    public static final String SDK_VERSION = "sdk_version";

    /**
     * The same text is both the header key for the activate flag and the preference key read by
     * getActivateLogRespose; the stored flag itself lives under PARAM_ACTIVATE.
     */
    public static final String ACTIVATE = "activate";
    private static final String APPKEY = "appkey";
    private static final String IDMD5 = "idmd5";

    /**
     * Header key of the nested object that groups the IMEI, MAC, ICCID and IMSI.
     */
    private static final String LOCAL_ID = "local_id";

    private static final String PROJECT_NAME = "project_name";
    /**
     * Preference key under which the app-start flag is stored.
     */
    private static final String PARAM_RESPCODE = "PARAM_RESPCODE";
    private static final String PARAM_ACTIVATE = "PARAM_ACTIVATE";
    private static final String UID = "uid";

    /**
     * 获取body信息
     *
     * @param context
     * @param database
     */
    public static JSONObject bodyInfo(Context context, SQLiteDatabase database) {
        ArrayList<TerminateMode> terminateList = null;
        ArrayList<LaunchModel> launchList = null;

        ArrayList<GroupStatisticsModel> statistics = ActivityVisitLogDbHelper
                .getAllStatisticsModel(context);
        if (statistics != null && statistics.size() > 0) {

            launchList = new ArrayList<LaunchModel>();
            terminateList = new ArrayList<TerminateMode>();
            for (int i = 0; i < statistics.size(); i++) {
                GroupStatisticsModel statisticsModel = statistics.get(i);

                LaunchModel launchModel = new LaunchModel();
                TerminateMode terminateModel = new TerminateMode();
                Date min = new Date(statisticsModel.minOnResumeTime);// 最小onResume时间
                launchModel.date = DateFormatUtils.format(min, "yyyy-MM-dd");
                launchModel.time = DateFormatUtils.format(min, "HH:mm:ss");
                launchModel.session_id = statisticsModel.sessionId;

                Date date = new Date(statisticsModel.maxOnPauseTime);// 最大onPause时间
                terminateModel.session_id = statisticsModel.sessionId;
                terminateModel.date = DateFormatUtils.format(date, "yyyy-MM-dd");
                terminateModel.time = DateFormatUtils.format(date, "HH:mm:ss");
                // Truncated to whole seconds: 90500 ms gives 90.
                terminateModel.duration = (int) (statisticsModel.totalSessionTime / 1000L);// 总的session时间

                // 添加launch和terminate对象
                launchList.add(launchModel);
                terminateList.add(terminateModel);
            }
        }
        JSONObject body = new JSONObject();
        if (terminateList != null && terminateList.size() != 0) {
            body.put("terminate", terminateList);
        }
        if (launchList != null && launchList.size() != 0) {
            body.put("launch", launchList);
        }
        return body;
    }

    /**
     * Returns null when there are no unsent errors, otherwise an object of the form
     * {"error":[...]}, so callers must check for null.
     */
    public static JSONObject errorInfoList(Context context, SQLiteDatabase database) {
        ArrayList<ErrorModel> errors = ActivityVisitLogDbHelper.getAllNoneSendErrorRecord(context);
        JSONObject error = null;
        if (errors != null && errors.size() != 0) {
            error = new JSONObject();
            error.put("error", errors);
        }
        return error;
    }

    /**
     * 获取error信息
     *
     * @param context
     * @param database
     * @param errorMsg
     */
    public static ErrorModel errorInfo(Context context, SQLiteDatabase database, String errorMsg) {
        ErrorModel model = ActivityVisitLogDbHelper.getErrorMsg(context, errorMsg);

        return model;
    }

    /**
     * 获取header信息
     *
     * @param context
     */
    public static JSONObject headerInfo(Context context) {
        String device_model = android.os.Build.MODEL;// 设备型号
        String os = "Android";// 系统
        String os_version = android.os.Build.VERSION.RELEASE;// 系统版本

        // 获取分辨率信息，如果没有获取到则手动获取一次。
        String resolution = getResolution(context);
        // "*" is the default from getResolution and means nothing is stored yet. Measuring casts
        // the context to Activity, so any other context throws, the exception is swallowed, "*" is
        // sent and the measurement is tried again next time. A success stores text such as
        // "1080*1920".
        if (resolution.equals("*")) {
            try {
                resolution = AppUtil.getScreenWidth((Activity) context) + "*"
                        + AppUtil.getScreenHight((Activity) context);
                saveResolution(context, resolution);
            } catch (Exception e) {
            }
        }

        String access = AppUtil.getNetworkType(context);// 网络类型
        String _app_package = context.getPackageName();// 包名
        String app_version = "";// app版本
        String version_code = "";// app版本号
        String uid = "";

        // version_code is set only after both lookups succeed, so on failure both version fields
        // stay "".
        try {
            app_version = context.getPackageManager().getPackageInfo(_app_package, 0).versionName;
            int versionCode = context.getPackageManager().getPackageInfo(_app_package, 0).versionCode;
            version_code = String.valueOf(versionCode);
        } catch (Exception e) {
            app_version = "";
        }
        String channel = "";// 渠道号
        String sdk_version = "2";// sdk版本号
        String app_keys = null;// appkey

        // Channel order: the cached LogConstants.self_channel, then ChannelUtil, then the
        // UMENG_CHANNEL meta-data, and only that last result is cached. If an exception is thrown
        // first, channel becomes "" and app_keys may stay null, which then goes out as
        // project_name.
        try {
            if (!TextUtils.isEmpty(LogConstants.self_channel)) {
                channel = LogConstants.self_channel;
            } else {
                channel = ChannelUtil.getChannelStr(context);
                if (TextUtils.isEmpty(channel)) {
                    channel = AppUtil.getApplicationMetaData(context, "UMENG_CHANNEL");
                    LogConstants.self_channel = channel;
                }
            }
            app_keys = AppUtil.getApplicationMetaData(context, "app_key");

        } catch (Exception e) {
            channel = "";
        }

        JSONObject header = new JSONObject();
        header.put(DEVICE_MODEL, device_model);
        header.put(OS, os);
        header.put(OS_VERSION, os_version);
        header.put(RESOLUTION, resolution);
        header.put(ACCESS, access);
        header.put(_PACKAGE, _app_package);
        header.put(APP_VERSION, app_version);
        header.put(VERSION_CODE, version_code);
        header.put(CHANNEL, channel);
        header.put(SDK_VERSION, sdk_version);
        header.put(PROJECT_NAME, app_keys);

        // Both flags read 0 until a successful ping from sendStartAppLog stores 1.
        int activate = getActivate(context);

        int appStart = getAppStart(context);
        header.put(ACTIVATE, activate);
        header.put("start", appStart);

        JSONObject local_id = new JSONObject();
        local_id.put("imei", LogUtil.getIMEI(context));
        local_id.put("wmac", LogUtil.getMac(context));
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // API 29+ refuses the SIM serial to ordinary apps: it is then missing, like on a phone without SIM
        String iccid = null;
        try {
            iccid = telMgr.getSimSerialNumber();
        } catch (SecurityException e) {
        }
        String imsi = AppUtil.getImsi(context);
        local_id.put("iccid", iccid);
        local_id.put("imsi", imsi);
        header.put(LOCAL_ID, local_id);
        // A uid already stored in preferences wins; only when it is empty does getUID work one out
        // and store it.
        uid = LogUtil.getUIDPreference(context);
        if (uid == null || uid.equals("")) {
            uid = LogUtil.getUID(context);
        }

        header.put(UID, uid);
        return header;
    }

    private static int getActivateLogRespose(Context context) {
        // Reads the ACTIVATE key with default 1, a separate value from the PARAM_ACTIVATE flag
        // returned by getActivate.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(ACTIVATE, 1);
    }

    /**
     * 获取Activate的状态
     *
     * @param context
     * @return
     */
    public static int getActivate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PARAM_ACTIVATE, 0);
    }

    /**
     * 保存Activate的状态
     *
     * @param context
     * @param i
     */
    public static void saveActivate(Context context, int i) {
        // commit writes synchronously, so the next getActivate call sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PARAM_ACTIVATE, i).commit();
    }

    /**
     * 获取AppStart的状态
     *
     * @param context
     * @return
     */
    public static int getAppStart(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PARAM_RESPCODE, 0);
    }

    /**
     * 保存AppStart的状态
     *
     * @param context
     * @param i
     */
    public static void saveAppStart(Context context, int i) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PARAM_RESPCODE, i).commit();
    }

    /**
     * 获取分辨率信息
     *
     * @param context
     * @return
     */
    public static String getResolution(Context context) {
        // "*" is returned until saveResolution has stored a measured value.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(RESOLUTION, "*");
    }

    /**
     * 保存分辨率信息
     *
     * @param context
     * @param resolution
     */
    public static void saveResolution(Context context, String resolution) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(RESOLUTION, resolution).commit();
    }

}
