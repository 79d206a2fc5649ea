package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.ModelContentResult;
import com.android.lockscreen2345.model.NewsItem;
import com.android.lockscreen2345.model.NewsPushInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.net.request.ActivityStateEvent;
import com.taltatro.core.net.request.HttpResponse;
import com.taltatro.core.net.request.ResponseHandler;

import org.json.JSONObject;

final class ModelContentCallback implements ResponseHandler {
    private final String cateId;

    ModelContentCallback(String cateId) {
        this.cateId = cateId;
    }

    @Override
    public final Object parseResponse(HttpResponse httpResponse) {
        ModelContentResult modelContentResult = new ModelContentResult();
        JSONObject json = httpResponse.getJson();
        modelContentResult.responseBody = ResponseDataProxyFactory.parseResponseBody(json);
        JSONObject optJSONObject = json.optJSONObject("groupInfo");
        if (optJSONObject != null) {
            modelContentResult.groupInfo = NewsPushInfo.GroupInfoParser.parse(optJSONObject);
        }
        modelContentResult.items = NewsItem.ModelListParser.parse(json.optJSONArray("list"));
        modelContentResult.cateId = this.cateId;
        return modelContentResult;
    }

    @Override
    public final void onSuccess(Object obj) {
        EventBusProvider.getBus().post((ModelContentResult) obj);
    }

    @Override
    public final void onError(ActivityStateEvent errEvent) {
        EventBusProvider.getBus().post(errEvent);
    }
}
