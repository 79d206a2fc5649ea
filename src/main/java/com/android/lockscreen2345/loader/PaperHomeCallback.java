/*
 * Turns home page responses into PaperHomeInfo events for a PaperHomeLoader. parse builds the
 * result and sets the loader's page count. onSuccess replaces the items for the first page or
 * appends them for later ones, then posts the result. onFailure tells the loader and then posts
 * the error. Unlike the album and lock callbacks, it sets no group info.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.PaperHomeInfo;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.base.http.HttpCallback;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.RequestError;

import org.json.JSONObject;

final class PaperHomeCallback implements HttpCallback {

    final PaperHomeLoader loader;

    PaperHomeCallback(PaperHomeLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object parse(HttpResponse response) {
        PaperHomeInfo info = new PaperHomeInfo();
        JSONObject json = response.getJson();
        info.response = ResponseDataProxyFactory.parseResponseBody(json);
        info.pageInfo = ResponseDataProxyFactory.parsePageInfo(json);
        info.items = PaperHomeInfo.PaperHomeParser.parseList(json.optJSONArray("list"));
        info.key = loader.key;
        // The cast requires parsePageInfo to return a PageInfo; the count is already set by the
        // time onSuccess runs.
        loader.setPageCount(((PageInfo) info.pageInfo).pageCount);
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        PaperHomeInfo info = (PaperHomeInfo) result;
        if (info != null) {
            if (loader.isFirstPage()) {
                loader.setItems(info.items);
            } else {
                loader.addItems(info.items);
            }
        }
        // Posted even when info is null.
        EventBusProvider.getBus().post(info);
    }

    @Override
    public void onFailure(RequestError error) {
        loader.onLoadFailed();
        EventBusProvider.getBus().post(error);
    }

}
