/*
 * When the DIY switch panel asks to re-add an image, registers DIYActivity's update receiver first
 * and then opens CustomWallPaperActivity with the extra crop_type set to 1.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;

import com.android.lockscreen2345.view.diy.DIYSwitchPanel;

final class DiyReaddListener implements DIYSwitchPanel.OnReaddListener {
    final DIYActivity activity;

    DiyReaddListener(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadd() {
        DIYActivity.registerUpdateReceiver(this.activity);
        Intent intent = new Intent(this.activity, CustomWallPaperActivity.class);
        intent.putExtra("crop_type", 1);
        this.activity.startActivity(intent);
    }
}
