/*
 * On a debounced click, submits the typed text together with the activity's current feedback id,
 * then empties the input box. The text is read before the box is cleared, so the submitted message
 * keeps its content.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.loader.FeedbackApi;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class FeedBackSubmitListener extends DebouncedClickListener {
    final FeedBackActivity feedBackActivity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        super();
        feedBackActivity = activity;
    }

    @Override
    public final void onClicked(View view) {
        FeedbackApi.submitFeedback(FeedBackActivity.TAG, feedBackActivity.inputView.getText().toString(), feedBackActivity.feedbackId);
        feedBackActivity.inputView.getText().clear();
    }
}
