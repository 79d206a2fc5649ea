/*
 * Uploads the analytics records kept in the local database, and the one-off start or activation
 * pings, to the log server. sendLogInfo reads session statistics, unsent errors, actions and the
 * Other record through ActivityVisitLogDbHelper. It wraps them with the header from
 * StatisticsInfoService.headerInfo, encodes the text with the app_key meta-data and posts it. Only
 * when the server answers with status true does it mark or delete what was sent. sendStartAppLog
 * posts a header plus one timing body and stores the outcome in the start or activate preference
 * flag. Statistics.currentSessionId is the only state it shares with other code.
 */
package com.pelvivia.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.pelvivia.http.HttpRequestUtil;
import com.pelvivia.log.db.ActivityVisitLogDbHelper;
import com.pelvivia.log.model.ActionModel;
import com.pelvivia.log.model.ErrorModel;
import com.pelvivia.log.model.GroupStatisticsModel;
import com.pelvivia.log.model.LaunchModel;
import com.pelvivia.log.model.TerminateMode;
import com.pelvivia.url.URLUtil;
import com.pelvivia.util.AppUtil;
import com.pelvivia.util.DateFormatUtils;
import com.pelvivia.util.EncryptUtils;
import com.pelvivia.util.L;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogDataService {
    static final String tag = "LogDataService";

    /**
     * 发送log信息
     *
     * @param context
     * @param db
     */
    public static void sendLogInfo(final Context context, final SQLiteDatabase db) {
        // Without a network the method does nothing, so every record stays in the database for a
        // later call.
        if (AppUtil.isNetworkAvailable(context)) {
            try {
                ArrayList<TerminateMode> terminateList = null;
                ArrayList<LaunchModel> launchList = null;
                // Set when a stored session matches Statistics.currentSessionId, so that after a
                // successful upload the launch flag of that session can be marked as sent.
                boolean isCurrentSession = false;
                ArrayList<GroupStatisticsModel> statistics = ActivityVisitLogDbHelper
                        .getAllStatisticsModel(context);
                // With no statistics rows both lists stay null, and the body then gets neither a
                // launch nor a terminate key.
                if (statistics != null && statistics.size() > 0) {
                    launchList = new ArrayList<LaunchModel>();
                    terminateList = new ArrayList<TerminateMode>();
                    for (int i = 0; i < statistics.size(); i++) {
                        GroupStatisticsModel statisticsModel = statistics.get(i);
                        LaunchModel launchModel = new LaunchModel();
                        TerminateMode terminateModel = new TerminateMode();
                        // A session's launch moment is its earliest onResume time and its end is
                        // its latest onPause time, each split into separate date and time strings.
                        Date min = new Date(statisticsModel.minOnResumeTime);// 最小onResume时间
                        launchModel.date = DateFormatUtils.format(min, "yyyy-MM-dd");
                        launchModel.time = DateFormatUtils.format(min, "HH:mm:ss");
                        launchModel.session_id = statisticsModel.sessionId;
                        int isLaunchSended = statisticsModel.isLaunchSended;

                        Date date = new Date(statisticsModel.maxOnPauseTime);// 最大onPause时间
                        terminateModel.session_id = statisticsModel.sessionId;
                        terminateModel.date = DateFormatUtils.format(date, "yyyy-MM-dd");
                        terminateModel.time = DateFormatUtils.format(date, "HH:mm:ss");
                        // Milliseconds are truncated to whole seconds: a total of 90500 ms gives
                        // 90.
                        terminateModel.duration = (int) (statisticsModel.totalSessionTime / 1000L);// 总的session时间

                        // 添加launch和terminate对象
                        if (isLaunchSended == 0) {// 如果没发送过就添加
                            launchList.add(launchModel);
                        }
                        if (null != launchModel.session_id && launchModel.session_id.equals(Statistics.currentSessionId)) {
                            isCurrentSession = true;
                        }
                        // A session shorter than one second gets duration 0 and is left out of
                        // terminate, though it may still add a launch.
                        if (terminateModel.duration > 0) {
                            terminateList.add(terminateModel);
                        }
                    }
                }
                // Errors, actions and the Other record are read whether or not any sessions exist;
                // a null or empty result just leaves its key out.
                ArrayList<ErrorModel> errors = ActivityVisitLogDbHelper.getAllNoneSendErrorRecord(context);
                // 查询全部的事件
                ArrayList<ActionModel> actions = ActivityVisitLogDbHelper.getAllAction(context);
                JSONObject other = ActivityVisitLogDbHelper.getOtherRecord(context);

                // Only session data goes in body; error, action and other sit beside header and
                // body at the top level of the log object.
                JSONObject body = new JSONObject();
                if (terminateList != null && terminateList.size() != 0) {
                    body.put("terminate", terminateList);
                }
                if (launchList != null && launchList.size() != 0) {
                    body.put("launch", launchList);
                }
                JSONObject header = StatisticsInfoService.headerInfo(context);
                JSONObject log = new JSONObject();
                log.put("header", header);
                log.put("body", body);

                if (errors != null && errors.size() != 0) {
                    log.put("error", errors);
                }
                if (actions != null && actions.size() != 0) {
                    log.put("action", actions);
                }
                if (other != null) {
                    log.put("other", other);
                }
                // The app_key from the manifest meta-data is the key that EncryptUtils.strCode
                // uses to encode the payload.
                String appKey = AppUtil.getApplicationMetaData(context, "app_key");
                String item = URLUtil.getItem(context);
                // The project item is appended directly after the JSON text, so the encoded string
                // is the JSON followed by the item.
                String string = log.toJSONString() + item;

                L.d(tag, "发送启动的数据：" + string);
                if (null != string) {

                    ArrayList<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("project", item));
                    String logCode = EncryptUtils.strCode(appKey, string);
                    params.add(new BasicNameValuePair("data", logCode));
                    // The encoded string is what gets posted, together with the log URL constant;
                    // the reply text is then read as a JSON object.
                    String sentPostRequestWithSessionID = HttpRequestUtil.getInstace()
                            .sentPostRequestWithSessionID("http://app.analytics.example/index.php?action=session",
                                    URLUtil.URL_LOG, logCode, context);
                    org.json.JSONObject jsonObject;
                    boolean status;
                    // A null or non-JSON reply, or a reply without a status field, throws here and
                    // goes to the catch block, so nothing is marked sent and every record is
                    // offered again on the next call.
                    jsonObject = new org.json.JSONObject(sentPostRequestWithSessionID);
                    status = jsonObject.getBoolean("status");

                    // All cleanup waits for status true. Errors are flagged as sent and actions
                    // are deleted, so neither is uploaded again.
                    if (status) {
                        // 更新error表子段用于标识上传成功
                        ActivityVisitLogDbHelper.updateErrorIsSend(context, true);
                        // 删除action表中的全部数据
                        ActivityVisitLogDbHelper.delectAction(context);
                        // Statistics rows are cleaned only when a current session id exists, and
                        // that id is passed to deleteOldStatistics; with a null id the session
                        // rows stay as they are.
                        if (Statistics.currentSessionId != null) {
                            // 清理正常的session表
                            ActivityVisitLogDbHelper.deleteOldStatistics(context, db,
                                    Statistics.currentSessionId);
                            // 如果当前已经提交了launch给服务器
                            if (isCurrentSession) {
                                // Marking the current session's launch as sent means its next
                                // upload carries only an updated terminate entry.
                                ActivityVisitLogDbHelper.updateCurrentIsLaunchSended(context, db,
                                        Statistics.currentSessionId, true);
                            }
                        }
                        // 清理Other表
                        String sql = "delete from Other";
                        // The Other table is emptied after a success, so each Other record is
                        // uploaded once.
                        ActivityVisitLogDbHelper.excueSQL(context, sql);
                    }
                }
            } catch (Exception e) {
                // Every failure is logged and swallowed, and the caller gets no signal.
                e.printStackTrace();
                L.e(tag, "发送log信息发生错误");
            }
        }
    }

    /**
     * Sends one ping made of the header and a body with the current date, time and a fixed
     * duration: 60 for type 1 (activation), 30 for any other type. On status true, type 0 sets the
     * start flag to 1 and type 1 sets the activate flag to 1. An exception resets the matching
     * flag to 0. Other types are sent but record nothing.
     */
    public static void sendStartAppLog(Context context, int type) {
        JSONObject log = StatisticsInfoService.headerInfo(context);
        // A single timestamp feeds both the date and the time, so the two always describe the same
        // moment.
        long timeMillis = System.currentTimeMillis();
        String dateStr = DateFormatUtils.format(timeMillis, "yyyy-MM-dd");
        String timeStr = DateFormatUtils.format(timeMillis, "HH:mm:ss");
        int duration = 0;
        if (type == 1) {
            duration = 60;
        } else {
            duration = 30;
        }
        JSONObject time = new JSONObject();
        time.put("date", dateStr);
        time.put("time", timeStr);
        time.put("duration", duration);

        JSONObject data = new JSONObject();
        data.put("header", log);
        data.put("body", time);

        String item = URLUtil.getItem(context);
        String string = data.toJSONString() + item;
        if (type == 0) {
            L.d(tag, "send  app start string :" + string);
        }
        if (type == 1) {
            L.d(tag, "send  app activate  string :" + string);
        }
        if (null != string) {
            ArrayList<NameValuePair> params = new ArrayList<>();
            try {

                String appKey = AppUtil.getApplicationMetaData(context, "app_key");
                String logCode = EncryptUtils.strCode(appKey, string);

                params.add(new BasicNameValuePair("project", item));
                params.add(new BasicNameValuePair("data", logCode));
                String stringEntity = HttpRequestUtil.getInstace()
                        .sentPostRequestWithSessionID("http://app.analytics.example/index.php?action=session",
                                URLUtil.URL_LOG, logCode, context);
                // A null or empty reply skips parsing and leaves both flags as they were; status
                // false does the same.
                if (stringEntity != null && !"".equals(stringEntity)) {
                    L.i("send app start response:", stringEntity);
                    JSONObject jsonObjectResult = JSONObject.parseObject(stringEntity);
                    // fastjson's getBoolean returns a Boolean, so a reply with no status field
                    // unboxes null and throws, which lands in the catch block and resets the flag.
                    boolean status = jsonObjectResult.getBoolean("status");
                    if (status && type == 0) {
                        StatisticsInfoService.saveAppStart(context, 1);
                        L.d(tag, "start code :" + StatisticsInfoService.getAppStart(context));
                    } else if (status && type == 1) {
                        StatisticsInfoService.saveActivate(context, 1);
                        L.d("send activate",
                                "activate code:" + StatisticsInfoService.getActivate(context));
                    }

                }
            } catch (Exception e) {
                // Any failure in sending or parsing resets the flag for this type to 0, and
                // headerInfo then reports it as 0.
                if (type == 1) {
                    StatisticsInfoService.saveActivate(context, 0);
                } else {
                    if (type == 0) {
                        StatisticsInfoService.saveAppStart(context, 0);
                    }
                }
                e.printStackTrace();
            }
        }
    }
}
