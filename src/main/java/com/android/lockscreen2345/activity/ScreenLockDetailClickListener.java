/*
 * Handles debounced clicks on the lock detail page's back and state buttons. The state button acts
 * on the progress view's current state: an unapplied lock starts the apply task on a new thread,
 * an online lock is downloaded once the network, external storage and free-space checks pass, and
 * every other state only shows a toast. While the lock container holds a preview, state button
 * clicks are ignored.
 */
package com.android.lockscreen2345.activity;

import android.os.Environment;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.CommonUtils;
import com.pelvivia.util.AppUtil;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.OvalProgressView;

final class ScreenLockDetailClickListener extends DebouncedClickListener {

    final ScreenLockDetailActivity activity;

    ScreenLockDetailClickListener(ScreenLockDetailActivity screenLockDetailActivity) {
        this.activity = screenLockDetailActivity;
    }

    @Override
    public final void onClicked(View view) {
        switch (view.getId()) {

            case R.id.statebtn:
                if (activity.lockContainer.getChildCount() > 0) {
                    break;
                }

                OvalProgressView.State state = activity.progressView.getState();
                switch (state) {

                    case UNAPPLY:
                        // The state becomes APPLYING before the thread starts, so a repeat tap in
                        // that time only shows the applying toast and starts no second thread.
                        activity.progressView.setState(OvalProgressView.State.APPLYING);
                        Thread task = new Thread(activity.delayedTask);
                        task.start();
                        break;

                    case ONLINE:
                        // The checks run in order and stop at the first failure: network, mounted
                        // external storage, then CommonUtils.hasFourMbFree. Only when all three
                        // pass does the state become DOWNLOADING and the download start.
                        if (!AppUtil.isNetworkAvailable(activity)) {
                            ToastHelper.showLong(R.string.detail_network_error);
                        } else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            ToastHelper.showLong(R.string.detail_sdcard_error);
                        } else if (!CommonUtils.hasFourMbFree()) {
                            ToastHelper.showLong(R.string.detail_sdcard_full);
                        } else {
                            activity.progressView.setState(OvalProgressView.State.DOWNLOADING);
                            activity.downloadCurrentLock();
                        }
                        break;

                    case DOWNLOADING:
                        // A tap during a download never restarts it; it reports either a network
                        // problem or that the download is still in progress.
                        if (!AppUtil.isNetworkAvailable(activity)) {
                            ToastHelper.showLong(R.string.detail_network_error);
                        } else {
                            ToastHelper.showShort(R.string.detail_downloading);
                        }
                        break;

                    case APPLYED:
                        ToastHelper.showShort(R.string.detail_applyed);
                        break;

                    case APPLYING:
                        ToastHelper.showShort(R.string.detail_applying);
                        break;
                    default:
                        break;
                }

                break;

            case R.id.back:
                activity.onBackPressed();
                break;

            default:
                break;
        }
    }

}
