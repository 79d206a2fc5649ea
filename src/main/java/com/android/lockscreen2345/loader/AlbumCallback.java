/*
 * Turns album page responses into SpecialAlbum events for an AlbumLoader and keeps the loader's
 * paging state current. parse fills the result and also pushes group info and page count into the
 * loader. onSuccess then replaces or extends the loader's items, depending on whether the first
 * page was loaded, and posts the result on the event bus. onFailure tells the loader and then
 * posts the error.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.base.http.HttpCallback;
import com.taltatro.core.base.http.HttpResponse;
import com.taltatro.core.base.http.RequestError;

import org.json.JSONObject;

final class AlbumCallback implements HttpCallback {

    final AlbumLoader loader;

    AlbumCallback(AlbumLoader loader) {
        this.loader = loader;
    }

    @Override
    public Object parse(HttpResponse response) {
        SpecialAlbum info = new SpecialAlbum();
        JSONObject json = response.getJson();
        info.response = ResponseDataProxyFactory.parseResponseBody(json);
        info.pageInfo = ResponseDataProxyFactory.parsePageInfo(json);
        info.items = SpecialAlbum.AlbumParser.parseList(json.optJSONArray("list"));
        info.key = loader.key;
        // optInt gives 0 when "groupInfo" is missing.
        int groupInfo = json.optInt("groupInfo");
        loader.setGroupInfo(groupInfo);
        // The cast requires parsePageInfo to return a PageInfo; loader state is updated here,
        // before onSuccess runs.
        loader.setPageCount(((PageInfo) info.pageInfo).pageCount);
        return info;
    }

    @Override
    public void onSuccess(Object result) {
        SpecialAlbum info = (SpecialAlbum) result;
        if (info != null) {
            // A first page replaces any earlier list, so a reload doesn't duplicate items; later
            // pages append.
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
