/*
 * Shows one underlined prompt about unfinished setup and records which case applies in tipType.
 * TipsClickListener reads tipType to decide where a click on the text leads. ForkClickListener
 * sends a click on the fork icon to the listener passed to show. Both click handlers use the
 * activity and listener that show stores, so show must run before either view can be clicked.
 */
package com.android.lockscreen2345.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.lockscreen.LockerManager;

import java.util.HashMap;
import java.util.Map;

public final class NotificationTipsView extends RelativeLayout {

    public interface OnTipsClickListener {
        void onTipsClick();
    }

    private TextView tipText;
    private ImageView forkIcon;

    /**
     * Stays 0 until show runs. It is set to 1 when the map has several entries, and to 2 to 5 when
     * the single value is systemLocker, notificationAccess, floating or autoStart.
     */
    int tipType = 0;
    Activity activity;
    OnTipsClickListener listener;

    private final View.OnClickListener tipsClickListener = new TipsClickListener(this);
    LockerManager lockerManager = LockerManager.getInstance();


    public NotificationTipsView(Context context) {
        super(context);
        LayoutInflater inflate = LayoutInflater.from(getContext());
        inflate.inflate(R.layout.view_notification_tips, this);
        tipText = (TextView) findViewById(R.id.tvTipsValue);
        forkIcon = (ImageView) findViewById(R.id.ivFork);
        forkIcon.setOnClickListener(new ForkClickListener(this));
        tipText.setOnClickListener(tipsClickListener);
    }

    public final void show(Activity activity, HashMap<Integer, String> tipMap, OnTipsClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        String text = null;
        // With two or more entries, the contents of the map are ignored and one general prompt is
        // shown.
        if (tipMap.size() > 1) {
            tipType = 1;
            text = "初始设置未完成,点此继续";
            tipText.setText(Html.fromHtml("<u>" + text + "</u>"));
        } else {
            // At most one entry reaches this loop. An empty map sets no text, and a value that
            // matches none of the keys keeps the earlier tipType.
            for (Map.Entry<Integer, String> entry : tipMap.entrySet()) {
                String info = entry.getValue();
                if ("systemLocker".equals(info)) {
                    tipType = 2;
                    text = "系统锁未关闭,点此设置";
                } else if ("notificationAccess".equals(info)) {
                    tipType = 3;
                    text = "通知权限未打开,点此设置";
                } else if ("floating".equals(info)) {
                    tipType = 4;
                    text = "悬浮窗未开启,点此设置";
                } else if ("autoStart".equals(info)) {
                    tipType = 5;
                    text = "后台启动未允许,点此设置";
                }
                tipText.setText(Html.fromHtml("<u>" + text + "</u>"));
            }
        }

    }

}
