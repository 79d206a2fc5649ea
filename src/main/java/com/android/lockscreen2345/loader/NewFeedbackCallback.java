/*
 * Reads the status object of a new-feedback check and posts it on the event bus with the request
 * key in its detail field.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.json.StatusInfo;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.SimpleHttpCallback;

import org.json.JSONObject;

final class NewFeedbackCallback extends SimpleHttpCallback {

    private final String key;

    NewFeedbackCallback(String key) {
        this.key = key;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast requires the success value to be the HttpResponse itself, because this class
        // parses the response here instead of in a parse method.
        HttpResponse response = (HttpResponse) data;
        JSONObject json = response.getJson();
        JSONObject resp = json.optJSONObject("response");
        StatusInfo info = null;
        if (resp != null) {
            info = StatusInfo.PARSER.parse(resp);
        }

        // Nothing is posted when the response has no "response" object or when the parser returns
        // null.
        if (info != null) {
            info.detail = key;
            EventBusProvider.getBus().post(info);
        }
    }

}
