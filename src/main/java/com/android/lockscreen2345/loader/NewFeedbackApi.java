/*
 * Asks whether a user has new feedback, and NewFeedbackCallback posts the answer as a StatusInfo
 * with key in its detail field. The only parameter sent is uid.
 */
package com.android.lockscreen2345.loader;

import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;

public final class NewFeedbackApi {

    public static void checkNewFeedback(String key, int uid) {
        NewFeedbackCallback callback = new NewFeedbackCallback(key);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();
        pack.addParam("uid", uid);
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=isNewFeedback";
        pack.prepare();
        pack.setTag(key);
        net.execute();
    }

}
