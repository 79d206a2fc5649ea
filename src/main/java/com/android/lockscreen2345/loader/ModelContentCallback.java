/*
 * Parses one model-content reply into a ModelContentResult and broadcasts it, or the error, on the
 * event bus. Unlike the list callbacks, it holds no loader and changes no list state. The id given
 * to the constructor is copied into the result's tag, which lets subscribers match each reply to
 * its request.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.ModelContentResult;
import com.android.lockscreen2345.model.NewsItem;
import com.android.lockscreen2345.model.NewsPushInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

final class ModelContentCallback implements HttpCallback {
    private final String cateId;

    ModelContentCallback(String cateId) {
        this.cateId = cateId;
    }

    @Override
    public final Object parse(HttpResponse httpResponse) {
        ModelContentResult modelContentResult = new ModelContentResult();
        JSONObject json = httpResponse.getJson();
        modelContentResult.status = ResponseDataProxyFactory.parseResponseBody(json);
        JSONObject optJSONObject = json.optJSONObject("groupInfo");
        // groupInfo is optional: without it pushInfo keeps its default, and only status and items
        // are filled.
        if (optJSONObject != null) {
            modelContentResult.pushInfo = NewsPushInfo.parser.parseOne(optJSONObject);
        }
        modelContentResult.items = NewsItem.parser.parseList(json.optJSONArray("list"));
        modelContentResult.tag = this.cateId;
        return modelContentResult;
    }

    @Override
    public final void onSuccess(Object obj) {
        EventBusProvider.getBus().post((ModelContentResult) obj);
    }

    @Override
    public final void onError(ExceptionEvent errEvent) {
        EventBusProvider.getBus().post(errEvent);
    }
}
