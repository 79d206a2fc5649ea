package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.model.SoftPackageInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.base.http.HttpCallback;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.RequestError;

import org.json.JSONObject;

final class SoftPackageCallback implements HttpCallback {

    private final String key;

    SoftPackageCallback(String key) {
        this.key = key;
    }

    /**
     * The key is copied onto the result so subscribers can tell which request it answers. A
     * missing "list" array reaches the parser as null.
     */
    @Override
    public Object parse(HttpResponse response) {
        SoftPackageInfo info = new SoftPackageInfo();
        JSONObject json = response.getJson();
        info.response = ResponseDataProxyFactory.parseResponseBody(json);
        info.items = AppInfo.SoftPackageParser.parseList(json.optJSONArray("list"));
        info.key = key;
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        SoftPackageInfo info = (SoftPackageInfo) result;
        EventBusProvider.getBus().post(info);
    }

    @Override
    public void onFailure(RequestError error) {
        // Failures post the bare RequestError; the key travels only with a successful result.
        EventBusProvider.getBus().post(error);
    }
}
