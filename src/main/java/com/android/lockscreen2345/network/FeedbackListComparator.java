/*
 * Orders Message2 entries by getTime in ascending order. Equal times compare as 0, an earlier time
 * gives -1 and a later time gives 1.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.model.Message2;

import java.util.Comparator;

final class FeedbackListComparator implements Comparator {

    final FeedbackListCallback callback;

    FeedbackListComparator(FeedbackListCallback feedbackListCallback) {
        this.callback = feedbackListCallback;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        Message2 f1 = (Message2) obj1;
        Message2 f2 = (Message2) obj2;
        if (f1.getTime() == f2.getTime()) {
            return 0;
        }
        // For times 5 and 9, compare returns -1, so the entry with time 5 sorts first.
        return f1.getTime() > f2.getTime() ? 1 : -1;
    }
}
