/*
 * Result callback that finishes DIYActivity only when the result is success, so a false result
 * leaves the activity open.
 */
package com.android.lockscreen2345.activity;

import com.callback.ResultCallback;

final class FinishCallback implements ResultCallback {
    final DIYActivity activity;

    FinishCallback(DIYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.activity.finish();
        }
    }
}
