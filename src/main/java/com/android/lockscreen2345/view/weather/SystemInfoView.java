package com.android.lockscreen2345.view.weather;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;

/**
 * 未接来电和未读短信条数。两个 ContentObserver（通话记录、短信）有变化时重新统计，结果经
 * SystemInfoHandler 回到界面线程：what 1 带短信数 arg1 和未接来电数 arg2，what 2 只带未接来电数
 * arg1（短信读不到时）。
 */
public class SystemInfoView extends LinearLayout {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    LinearLayout callMsgLayout;
    private TextView callText;
    private TextView messageText;

    private final Handler handler = new SystemInfoHandler(this);
    private final SystemInfoObserver callObserver = new SystemInfoObserver(this, handler);
    private final SystemInfoUpdateObserver messageObserver = new SystemInfoUpdateObserver(this, handler);
    private boolean registered = false;

    public SystemInfoView(Context context) {
        this(context, null);
    }

    public SystemInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.system_info_view, this);
        callMsgLayout = (LinearLayout) findViewById(R.id.call_msg_layout);
        callText = (TextView) findViewById(R.id.missed_call_count);
        messageText = (TextView) findViewById(R.id.unread_sms_count);
    }

    /**
     * 设置中“显示来电短信”开关（enable_mms_phone_value）
     */
    static boolean isSystemInfoEnabled() {
        return WeatherPrefs.getInt("enable_mms_phone_value", 1) == 1;
    }

    /**
     * 注册观察者并统计一次
     */
    public final void refresh() {
        if (!registered) {
            ContentResolver resolver = getContext().getContentResolver();
            try {
                resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callObserver);
                resolver.registerContentObserver(Uri.parse("content://sms"), true, messageObserver);
                registered = true;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        refreshSystemInfo(this);
    }

    public final void release() {
        if (registered) {
            ContentResolver resolver = getContext().getContentResolver();
            resolver.unregisterContentObserver(callObserver);
            resolver.unregisterContentObserver(messageObserver);
            registered = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    final void setMessageCount(int count) {
        messageText.setText(String.valueOf(count));
        messageText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        updateLayout();
    }

    static void updateMissedCalls(SystemInfoView view, int count) {
        view.callText.setText(String.valueOf(count));
        view.callText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.updateLayout();
    }

    private void updateLayout() {
        boolean any = callText.getVisibility() == View.VISIBLE || messageText.getVisibility() == View.VISIBLE;
        callMsgLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    /**
     * 在后台线程统计，再把结果发给 handler
     */
    static void refreshSystemInfo(final SystemInfoView view) {
        final ContentResolver resolver = view.getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int calls = count(resolver, CallLog.Calls.CONTENT_URI,
                        CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                        new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" });
                int messages = count(resolver, SMS_INBOX, "read=?", new String[] { "0" });
                if (messages >= 0) {
                    view.handler.obtainMessage(1, messages, Math.max(calls, 0)).sendToTarget();
                } else {
                    view.handler.obtainMessage(2, Math.max(calls, 0), 0).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 条数；读不到（无权限、无此表）时为 -1
     */
    private static int count(ContentResolver resolver, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, args, null);
            return cursor == null ? -1 : cursor.getCount();
        } catch (RuntimeException e) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
