/*
 * Sends a one-off content request and reports the raw JSON text to a ContentListener through
 * ContentCallback. The request carries the "timestamp" value saved in AppPrefs. It runs on the
 * shared TaskExecutor rather than through the task's own execute.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.data.AppPrefs;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;

public final class ContentApi {

    public interface ContentListener {

        void onContentLoaded(String content);
    }

    public static void fetchContent(ContentListener listener) {
        ContentCallback callback = new ContentCallback(listener);
        HttpTask net = new HttpTask(callback);
        RequestConfig pack = net.getConfig();
        pack.addParam("timestamp", AppPrefs.getLong("timestamp"));
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getContent";
        pack.applyDefaults();
        TaskExecutor.getInstance().execute(net);
    }

}
