/*
 * Debounced submit button of the feedback screen: it sends the typed text with feedbackId through
 * FeedbackApi and clears the field, or shows a toast when the field is empty.
 */
package com.android.lockscreen2345.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.network.FeedbackApi;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class FeedBackSubmitClickListener extends DebouncedClickListener {

    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity p) {
        activity = p;
    }

    @Override
    public void onClicked(View v) {
        // TextUtils.isEmpty only rejects zero length, so text made only of spaces is still sent.
        if (!TextUtils.isEmpty(activity.inputEdit.getText().toString())) {
            FeedbackApi.sendFeedbackReport(FeedBackActivity.TAG,
                    activity.inputEdit.getText().toString(), activity.feedbackId);
            // Clearing after the send means a repeated tap hits the empty-input toast instead of
            // sending the same text again.
            activity.inputEdit.getText().clear();
        } else {
            ToastHelper.showShort(R.string.feedback_null);
        }
    }
}
