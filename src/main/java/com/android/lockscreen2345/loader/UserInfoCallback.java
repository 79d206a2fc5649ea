/*
 * Parses the reply to a feedback submission into a UserFeedbackInfo holding the status, the
 * feedback entry from the "user" object and the user id. It then posts that result on the event
 * bus inside an Object[] with the request key. Failures post the RequestError instead.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.FeedbackInfo;
import com.android.lockscreen2345.model.UserFeedbackInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.base.http.HttpCallback;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.RequestError;

import org.json.JSONObject;

final class UserInfoCallback implements HttpCallback {

    private final String key;

    UserInfoCallback(String key) {
        this.key = key;
    }

    @Override
    public Object parse(HttpResponse response) {
        UserFeedbackInfo info = new UserFeedbackInfo();
        JSONObject json = response.getJson();
        info.response = ResponseDataProxyFactory.parseResponseBody(json);

        // A response without a "list" object returns the status alone. A missing "uid" reads as 0.
        JSONObject body = json.optJSONObject("list");
        if (body == null) {
            return info;
        }
        // A missing "user" object passes null to the parser.
        JSONObject user = body.optJSONObject("user");
        FeedbackInfo feedbackInfo = FeedbackInfo.FeedbackParser.parse(user);
        info.feedback = feedbackInfo;

        // The uid is read from the "list" object, not from "user".
        int uid = body.optInt("uid");
        info.uid = uid;
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        UserFeedbackInfo info = (UserFeedbackInfo) result;
        // Slot order is key, 1, info. The 1 in the second slot separates this event from the
        // Object[] that FeedbackListCallback posts with a 2.
        Object params[] = {
                key, 1, info
        };
        EventBusProvider.getBus().post(params);
    }

    @Override
    public void onFailure(RequestError error) {
        EventBusProvider.getBus().post(error);
    }
}
