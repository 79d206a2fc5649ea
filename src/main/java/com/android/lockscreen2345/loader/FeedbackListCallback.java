/*
 * Parses a feedback thread and sorts its messages oldest first. It then posts the result on the
 * event bus as an Object[] together with the request's key, timestamp and new-flag. Failures post
 * the RequestError instead.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.FeedbackInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.base.http.HttpCallback;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.RequestError;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedbackListCallback implements HttpCallback {

    private final long timestamp;
    private final boolean isNew;
    private final String key;

    FeedbackListCallback(String key, long timestamp, boolean isNew) {
        this.key = key;
        this.timestamp = timestamp;
        this.isNew = isNew;
    }

    @Override
    public Object parse(HttpResponse response) {
        JSONObject json = response.getJson();

        FeedbackInfo info = new FeedbackInfo();
        info.response = ResponseDataProxyFactory.parseResponseBody(json);

        JSONArray array = json.optJSONArray("list");
        // Without a "list" array, items keep whatever FeedbackInfo starts with and no sort runs.
        if (array != null) {
            List<FeedbackInfo> result = FeedbackInfo.FeedbackParser.parseList(array);
            // Sorting happens in parse, so the posted list is already in order.
            Collections.sort(result, new FeedbackComparator(this));
            info.items = result;
        }
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        FeedbackInfo info = (FeedbackInfo) result;
        // Slot order is key, 2, info, timestamp, isNew. The 2 differs from the 1 that
        // UserInfoCallback puts in the same slot, so a subscriber receiving an Object[] can tell
        // the two apart.
        Object params[] = {
                key, 2, info, timestamp, isNew
        };
        EventBusProvider.getBus().post(params);
    }

    @Override
    public void onFailure(RequestError error) {
        EventBusProvider.getBus().post(error);
    }

}
