/*
 * Pull-to-refresh listener of the feedback list. A refresh requests items using oldestItemId with
 * the false flag, unlike the periodic poll, which uses newestItemId with true. Load-more does
 * nothing.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.network.FeedbackApi;
import com.taltatro.core.pullrefresh.OnRefreshListener;

final class FeedBackRefreshListener implements OnRefreshListener {

    final FeedBackActivity activity;

    FeedBackRefreshListener(FeedBackActivity p) {
        activity = p;
    }

    @Override
    public void onRefresh() {
        FeedbackApi.sendFeedback(FeedBackActivity.TAG,
                activity.feedbackId, activity.oldestItemId, false);
    }

    @Override
    public void onLoadMore() {
        // Nothing to do
    }
}
