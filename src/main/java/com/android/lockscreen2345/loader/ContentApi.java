package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.data.AppPrefs;
import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;

public final class ContentApi {

    public interface ContentListener {

        void onContentLoaded(String content);
    }

    /**
     * Sends the timestamp stored in preferences. The listener is called only on success; failures
     * produce no call and no event.
     */
    public static void fetchContent(ContentListener listener) {
        ContentCallback callback = new ContentCallback(listener);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();
        pack.addParam("timestamp", AppPrefs.getLong2("timestamp"));
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getContent";
        pack.prepare();
        net.execute();
    }

}
