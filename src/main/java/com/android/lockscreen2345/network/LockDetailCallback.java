/*
 * Parses a lock style page into a ScreenLock holding the status, page info, list items and request
 * tag, and posts it on the event bus. Errors are posted unchanged. Unlike the paged loaders, it
 * updates no loader state.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class LockDetailCallback implements HttpCallback {

    private final String feedbackKey;

    LockDetailCallback(String tag1) {
        this.feedbackKey = tag1;
    }

    @Override
    public final Object parse(HttpResponse response) {

        JSONObject jsonObject = response.getJson();

        ScreenLock header = new ScreenLock();
        header.status = ResponseDataProxyFactory.parseResponseBody(jsonObject);
        header.pageInfo= ResponseDataProxyFactory.parsePageInfo(jsonObject);

        // optJSONArray gives null when list is absent, and that value is passed directly to
        // parseList.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        header.items= ScreenLock.parser.parseList(jsonArray);
        // The stored tag is how subscribers tell which request a posted ScreenLock answers.
        header.tag = feedbackKey;

        return header;
    }

    @Override
    public final void onSuccess(Object arg1) {
        ScreenLock result = (ScreenLock) arg1;
        EventBusProvider.getBus().post(result);
    }

    @Override
    public final void onError(ExceptionEvent exceptionEvent) {
        EventBusProvider.getBus().post(exceptionEvent);
    }
}
