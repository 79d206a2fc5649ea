/*
 * Turns the category-list JSON reply into a CateListResult, writes paging totals and items back
 * into the CateListRequest that created it, and broadcasts the result or the error on the event
 * bus. parseResponse runs first and sets the loader's total and page counts. onSuccess then
 * appends or replaces the loader's items, depending on whether the loader is loading more, so the
 * counts are already current when the items change.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.CateListResult;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.net.request.ActivityStateEvent;
import com.taltatro.core.net.request.HttpResponse;
import com.taltatro.core.net.request.ResponseHandler;

import org.json.JSONObject;

final class CateListCallback implements ResponseHandler {
    final CateListRequest loader;

    CateListCallback(CateListRequest cateListRequest) {
        this.loader = cateListRequest;
    }

    @Override
    public final Object parseResponse(HttpResponse httpResponse) {
        CateListResult cateListResult = new CateListResult();
        JSONObject json = httpResponse.getJson();
        cateListResult.responseBody = ResponseDataProxyFactory.parseResponseBody(json);
        cateListResult.pageInfo = ResponseDataProxyFactory.parsePageInfo(json);
        cateListResult.items = CateListResult.CateListParser.parse(json.optJSONArray("list"));
        // The category id field gets the request's cache key, which is the string passed to the
        // CateListRequest constructor.
        cateListResult.cateId = this.loader.cacheKey;
        int optInt = json.optInt("groupInfo");
        this.loader.setTotalCount(optInt);
        this.loader.setPageCount(((PageInfo) cateListResult.pageInfo).pageCount);
        return cateListResult;
    }

    @Override
    public final void onSuccess(Object obj) {
        CateListResult cateListResult = (CateListResult) obj;
        // A null result skips the item update, but it still reaches the bus post below.
        if (cateListResult != null) {
            if (this.loader.isLoadMore()) {
                this.loader.addItems(cateListResult.items);
            } else {
                this.loader.setItems(cateListResult.items);
            }
        }
        EventBusProvider.getBus().post(cateListResult);
    }

    @Override
    public final void onError(ActivityStateEvent errEvent) {
        this.loader.onRequestFailed();
        EventBusProvider.getBus().post(errEvent);
    }
}
