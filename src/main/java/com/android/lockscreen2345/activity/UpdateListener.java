/*
 * Reacts to the update check started from AboutActivity. Status 0 shows the update SDK's dialog
 * with the response, 1 shows the latest-version toast and 3 shows the check-error toast. Any other
 * status is ignored without feedback.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.ToastHelper;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateListener implements UmengUpdateListener {
    final AboutActivity activity;

    UpdateListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case 0:
            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
            break;
        case 1:
            ToastHelper.showShort(R.string.about_lastest_version);
            break;
        case 3:
            ToastHelper.showShort(R.string.about_lastest_version_error);
            break;
        }
    }
}
