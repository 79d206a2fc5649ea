/*
 * Shows a full-screen guide picture picked by the "guideId" extra, which InitialActivity starts
 * right after opening a system settings screen. onCreate chooses the layout from guideId and, for
 * ids 13, 14 and 15, also from the MIUI version reported by the shared LockerManager. It then
 * attaches the matching click listener. The activity finishes itself as soon as it is paused and
 * ignores the back key.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.BaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;

/**
 * 开启悬浮框等系统设置的指引类
 *
 */

public class GuideActivity extends BaseActivity {

    LockerManager lockManager;

    /**
     * Default used when no extra is given; onCreate always overwrites it from the intent.
     */
    int guideId = 17;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(GuideActivity.this);
        View fullView = null;
        lockManager = LockerManager.getInstance();
        // The activity is passed to the shared LockerManager singleton before any of the version
        // checks below run.
        lockManager.initGuideManager(this);

        Intent intent = getIntent();
        // A missing extra falls back to 17, which shows the generic layout and records the
        // has_close_systemlock flag.
        guideId = intent.getIntExtra("guideId", 17);

        switch (guideId) {
            case 13: //开启悬浮框
                // For ids 13, 14 and 15 only MIUI V5, V6 and V7 get a layout, with V6 and V7
                // sharing one. On any other device fullView stays null.
                if (lockManager.isMiuiV6() || lockManager.isMiuiV7()) {
                    fullView = inflater.inflate(R.layout.guide_v6_open_float_layout, null);
                } else if (lockManager.isMiuiV5()) {
                    fullView = inflater.inflate(R.layout.guide_v5_open_float_layout, null);
                }

                // The null check covers devices that matched no MIUI version, so no listener is
                // attached there.
                if (fullView != null) {
                    fullView.setOnClickListener(new GuideFloatClickListener(GuideActivity.this));
                }
                this.setContentView(fullView);
                break;
            case 14://自啟動指引
                if (lockManager.isMiuiV6() || lockManager.isMiuiV7()) {
                    fullView = inflater.inflate(R.layout.guide_v6_auto_start_view, null);
                } else if (lockManager.isMiuiV5()) {
                    fullView = inflater.inflate(R.layout.guide_v5_auto_start_view, null);
                }

                if (fullView != null) {
                    fullView.setOnClickListener(new GuideAutoStartClickListener(GuideActivity.this));
                }

                this.setContentView(fullView);
                break;
            case 15: //关闭系统锁屏指引
                if (lockManager.isMiuiV6() || lockManager.isMiuiV7()) {
                    fullView = inflater.inflate(R.layout.guide_v6_close_systemlock_view, null);
                } else if (lockManager.isMiuiV5()) {
                    fullView = inflater.inflate(R.layout.guide_v5_close_systemlock_view, null);
                }
                if (fullView != null) {
                    fullView.setOnClickListener(new GuideCloseSystemLockListener(GuideActivity.this));
                }

                this.setContentView(fullView);
                break;
            case 18:
                // A key_guide_type of 1 shows the parent image; any other value, including a
                // missing extra (0), shows the default permission image.
                int type = intent.getIntExtra("key_guide_type", 0);
                fullView = inflater.inflate(R.layout.guide_applock_permission_layout, null);
                ImageView ivPermGuide = (ImageView) fullView.findViewById(R.id.imagePerGuide);
                if (type == 1)
                    ivPermGuide.setImageDrawable(getResources().getDrawable(R.drawable.app_locker_permission_guide_parent));
                else
                    ivPermGuide.setImageDrawable(getResources().getDrawable(R.drawable.applock_permission_guide));
                fullView.setOnClickListener(new GuideCloseClickListener2(GuideActivity.this));

                this.setContentView(fullView);
                break;
            case 17: //关闭系统锁屏
                fullView = inflater.inflate(R.layout.guide_close_systemlock_layout, null);
                // The flag is stored as soon as this guide is displayed, not after the user taps
                // it.
                WeatherPrefs.putBoolean("has_close_systemlock", true);
                fullView.setOnClickListener(new GuideCloseClickListener(GuideActivity.this));
                this.setContentView(fullView);
                break;
            case 100://检查notification 修改权限
                fullView = inflater.inflate(R.layout.view_guide_notification_access_authority, null);

                fullView.setOnClickListener(new GuideFinishClickListener(GuideActivity.this));

                this.setContentView(fullView);
                break;

            // An unrecognised id sets no content view, so the activity shows nothing until it is
            // paused and finishes.
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause makes the guide single-use: going back to the settings screen
        // or leaving the app closes it.
        this.finish();
    }

    /**
     * Back is swallowed, so the guide stays until it is paused or finished by other code.
     */
    @Override
    public void onBackPressed() {
        //donothing
    }


}
