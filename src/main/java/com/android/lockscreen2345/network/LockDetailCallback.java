package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBus;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.net.ResponseDataProxyFactory;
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
        header.header = ResponseDataProxyFactory.getHeader(jsonObject);
        header.pageInfo= ResponseDataProxyFactory.getPageInfo(jsonObject);

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        header.screenLocks= ScreenLock.parser.parseList(jsonArray);
        header.categoryId = feedbackKey;

        return header;
    }

    @Override
    public final void onSuccess(Object arg1) {
        ScreenLock result = (ScreenLock) arg1;
        EventBus.getDefault().post(result);
    }

    @Override
    public final void onError(ExceptionEvent exceptionEvent) {
        EventBus.getDefault().post(exceptionEvent);
    }
}
