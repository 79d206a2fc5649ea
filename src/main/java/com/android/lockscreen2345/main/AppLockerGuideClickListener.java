/*
 * Handles a tap in the app-locker guide prompt. It checks usage access, opens GuideActivity
 * through the owning tab when the check returns 0 or 1, and otherwise shows a not-supported toast.
 */
package com.android.lockscreen2345.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.GuideActivity;
import com.android.lockscreen2345.helper.TopActivityHelper;
import com.android.lockscreen2345.util.ToastHelper;

final class AppLockerGuideClickListener implements View.OnClickListener {

    final AppLockerMainTab tab;
    private final Context context;

    AppLockerGuideClickListener(AppLockerMainTab tab, Context context) {
        this.tab = tab;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int type = TopActivityHelper.checkUsageAccess(context);
        if (type == 0 || type == 1) {
            Intent intent = new Intent(context, GuideActivity.class);
            intent.putExtra("key_guide_type", type);
            intent.putExtra("guideId", 18);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            tab.startActivity(intent);
        } else {
            // 不支持
            ToastHelper.showShort(R.string.toast_not_support_app_locker);
        }
        // This runs on both branches, so the tab's pointDialog closes whether or not the guide
        // opened, and it must be non-null when this listener fires.
        tab.pointDialog.dismiss();
    }
}
