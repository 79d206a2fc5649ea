/*
 * Handles debounced clicks on the lock detail screen: the back view goes back, and the state
 * button acts on the oval progress view's current state. An ONLINE lock starts downloading only
 * after the network, external storage and cache-space checks all pass. An UNAPPLY lock moves to
 * APPLYING and runs the activity's pendingTask on a new thread. DOWNLOADING, APPLYING and APPLYED
 * only show a toast.
 */
package com.android.lockscreen2345.activity;

import android.os.Environment;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.AppUtils2;
import com.android.lockscreen2345.util.NetworkUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.OvalProgressView;

final class DetailStateClickListener extends DebouncedClickListener {
    final ScreenLockDetailActivity detailActivity;

    DetailStateClickListener(ScreenLockDetailActivity activity) {
        super();
        detailActivity = activity;
    }

    @Override
    public final void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                detailActivity.onBackPressed();
                break;
            case R.id.statebtn:
                // The state button does nothing while the lock container holds any child view.
                if (detailActivity.lockContainer.getChildCount() <= 0) {
                    OvalProgressView.State state = detailActivity.progressView.getState();
                    switch (state) {
                        case ONLINE:
                            if (!NetworkUtils.isConnected(detailActivity)) {
                                ToastHelper.showShort(R.string.detail_network_error);
                                break;
                            }

                            // "mounted" is the Environment.MEDIA_MOUNTED value, so any other
                            // storage state, such as removed or read-only, shows the sdcard error
                            // instead of downloading.
                            if (!Environment.getExternalStorageState().equals("mounted")) {
                                ToastHelper.showShort(R.string.detail_sdcard_error);
                                break;
                            }

                            if (!AppUtils2.hasSpaceForCache()) {
                                ToastHelper.showShort(R.string.detail_sdcard_full);
                                break;
                            }

                            // The state changes before the download starts, so a repeated click
                            // lands in the DOWNLOADING branch and only shows a toast.
                            detailActivity.progressView.setState(OvalProgressView.State.DOWNLOADING);
                            detailActivity.startDownload();
                            break;
                        case DOWNLOADING:
                            if (!NetworkUtils.isConnected(detailActivity)) {
                                ToastHelper.showShort(R.string.detail_network_error);
                            } else {
                                ToastHelper.showShort(R.string.detail_downloading);
                            }
                            break;
                        case UNAPPLY:
                            // APPLYING is set before the thread starts, so further clicks only
                            // show the applying toast, and the pending task runs without blocking
                            // the UI thread.
                            detailActivity.progressView.setState(OvalProgressView.State.APPLYING);
                            (new Thread(detailActivity.pendingTask)).start();
                            break;
                        case APPLYING:
                            ToastHelper.showShort(R.string.detail_applying);
                            break;
                        case APPLYED:
                            ToastHelper.showShort(R.string.detail_applyed);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }

    }
}
