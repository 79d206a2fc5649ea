/*
 * Orders FeedbackInfo items by ascending time, oldest first, for the sort in FeedbackListCallback.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.FeedbackInfo;

import java.util.Comparator;

final class FeedbackComparator implements Comparator {

    final FeedbackListCallback feedbackCallback;

    FeedbackComparator(FeedbackListCallback feedbackCallback) {
        this.feedbackCallback = feedbackCallback;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FeedbackInfo f1 = (FeedbackInfo) lhs;
        FeedbackInfo f2 = (FeedbackInfo) rhs;
        long f1time = f1.getTime();
        long f2time = f2.getTime();
        // Comparing instead of subtracting avoids overflow when two long times yield an int
        // result; equal times give 0. Both arguments must be FeedbackInfo, or the casts throw.
        return (f1time > f2time) ? 1 : ((f1time < f2time) ? -1 : 0);
    }
}
