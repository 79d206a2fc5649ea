/*
 * Opens ProvinceActivity from SettingsActivity with Intent.FLAG_ACTIVITY_CLEAR_TOP (67108864), so
 * if ProvinceActivity is already in the task, the activities above it are closed instead of
 * another copy being stacked on top.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.activity.location.ProvinceActivity;

/**
 * 省选择监听
 * 
 */
final class ProvinceClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    ProvinceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, ProvinceActivity.class);
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
    }
}
