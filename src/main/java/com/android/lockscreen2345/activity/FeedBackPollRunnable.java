/*
 * Periodic feedback poll that calls FeedbackApi with newestItemId and the true flag, but only once
 * feedbackId and newestItemId are both above 0.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.network.FeedbackApi;

final class FeedBackPollRunnable implements Runnable {

    final FeedBackActivity activity;

    FeedBackPollRunnable(FeedBackActivity p) {
        activity = p;
    }

    @Override
    public void run() {
        if (activity.feedbackId > 0 && activity.newestItemId > 0) {
            FeedbackApi.sendFeedback(FeedBackActivity.TAG,
                    activity.feedbackId, activity.newestItemId, true);
        }
        // activity.refreshRunnable is posted again after 60000 ms (one minute), even when nothing
        // was sent.
        activity.handler.postDelayed(activity.refreshRunnable, 60000);
    }
}
