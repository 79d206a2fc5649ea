/*
 * Polls for feedback. It fetches feedback only when both the feedback id and the report time are
 * positive, and in every case it then posts the activity's refreshTask to run 60000 ms later on
 * the activity's handler.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.loader.FeedbackApi;

final class FeedBackReportTask implements Runnable {
    final FeedBackActivity feedBackActivity;

    FeedBackReportTask(FeedBackActivity activity) {
        super();
        feedBackActivity = activity;
    }

    @Override
    public final void run() {
        if (feedBackActivity.feedbackId > 0 && feedBackActivity.reportTime > 0L) {
            FeedbackApi.fetchFeedback(FeedBackActivity.TAG, feedBackActivity.feedbackId, feedBackActivity.reportTime, true);
        }

        feedBackActivity.handler.postDelayed(feedBackActivity.refreshTask, 60000L);
    }
}
