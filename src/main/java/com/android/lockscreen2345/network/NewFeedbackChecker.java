/*
 * Queues a new feedback check for one user id. The key serves as both the request tag and the
 * detail value set on the resulting StatusInfo.
 */
package com.android.lockscreen2345.network;

import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;

public final class NewFeedbackChecker {

    public static void checkNewFeedback(String feedbackKey, int uid) {

        NewFeedbackCallback callback = new NewFeedbackCallback(feedbackKey);

        HttpTask request = new HttpTask<>(callback);

        RequestConfig params = request.getConfig();

        // The uid is the only parameter added here, boxed as an Integer.
        params.addParam("uid", Integer.valueOf(uid));
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=isNewFeedback";
        params.applyDefaults();
        params.setTag(feedbackKey);

        TaskExecutor.getInstance().execute(new NewFeedbackRunnable(request));
    }
}
