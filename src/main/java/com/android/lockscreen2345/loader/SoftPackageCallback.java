/*
 * Parses the app list from a package response into an AppListEvent whose target is the request key
 * and posts it on the event bus; errors are posted too. The class and its constructor are public,
 * unlike the other callbacks in this package, so code outside the package can create it.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.model.AppListEvent;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

public final class SoftPackageCallback implements HttpCallback {

    private final String key;

    public SoftPackageCallback(String key) {
        this.key = key;
    }

    @Override
    public Object parse(HttpResponse response) {
        AppListEvent info = new AppListEvent();
        JSONObject json = response.getJson();
        // Only the "list" array is read, and the response's status fields are not kept.
        info.apps = AppInfo.parser.parseList(json.optJSONArray("list"));
        info.target = key;
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        AppListEvent info = (AppListEvent) result;
        EventBusProvider.getBus().post(info);
    }

    @Override
    public void onError(ExceptionEvent error) {
        // Failures post the ExceptionEvent, whose request carries the key as its tag.
        EventBusProvider.getBus().post(error);
    }
}
