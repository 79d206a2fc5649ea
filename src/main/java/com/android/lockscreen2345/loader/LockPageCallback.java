/*
 * Parses a lock list page into a ScreenLock tagged with the caller's key and posts it on the event
 * bus; failures post the RequestError. Unlike LockLoaderCallback it updates no loader, so the page
 * info goes only into the posted object and groupInfo is not read.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.base.http.HttpCallback;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.RequestError;

import org.json.JSONObject;

final class LockPageCallback implements HttpCallback {

    private final String key;

    LockPageCallback(String key) {
        this.key = key;
    }

    @Override
    public Object parse(HttpResponse response) {
        JSONObject json = response.getJson();
        ScreenLock info = new ScreenLock();
        info.response = ResponseDataProxyFactory.parseResponseBody(json);
        info.pageInfo = ResponseDataProxyFactory.parsePageInfo(json);
        info.items = ScreenLock.ScreenLockParser.parseList(json.optJSONArray("list"));
        info.key = key;
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        ScreenLock info = (ScreenLock) result;
        // There is no null check here, so whatever parse returned is posted.
        EventBusProvider.getBus().post(info);
    }

    @Override
    public void onFailure(RequestError error) {
        EventBusProvider.getBus().post(error);
    }
}
