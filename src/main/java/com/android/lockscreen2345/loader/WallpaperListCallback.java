/*
 * Parses a wallpaper-list reply into a Wallpaper result, updates the owning WallpaperListRequest's
 * totals, page count and items, and broadcasts the result or the error on the event bus. Item and
 * failure updates to the loader happen only while its firstPage flag is set. After
 * disableFirstPage the reply is still parsed, counted and posted, but the loader's list is left
 * untouched.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.taltatro.core.net.request.ActivityStateEvent;
import com.taltatro.core.net.request.HttpResponse;
import com.taltatro.core.net.request.ResponseHandler;

import org.json.JSONObject;

final class WallpaperListCallback implements ResponseHandler {
    final WallpaperListRequest loader;

    WallpaperListCallback(WallpaperListRequest wallpaperListRequest) {
        this.loader = wallpaperListRequest;
    }

    @Override
    public final Object parseResponse(HttpResponse httpResponse) {
        Wallpaper wallpaper = new Wallpaper();
        JSONObject json = httpResponse.getJson();
        wallpaper.responseBody = ResponseDataProxyFactory.parseResponseBody(json);
        wallpaper.pageInfo = ResponseDataProxyFactory.parsePageInfo(json);
        wallpaper.items = Wallpaper.WallpaperListParser.parse(json.optJSONArray("list"));
        wallpaper.cacheKey = this.loader.cacheKey;
        // Total count and page count are written to the loader during parsing, whatever the
        // firstPage flag says, and before onSuccess runs.
        int optInt = json.optInt("groupInfo");
        this.loader.setTotalCount(optInt);
        this.loader.setPageCount(((PageInfo) wallpaper.pageInfo).pageCount);
        return wallpaper;
    }

    @Override
    public final void onSuccess(Object obj) {
        Wallpaper wallpaper = (Wallpaper) obj;
        if (wallpaper != null && this.loader.firstPage) {
            if (this.loader.isLoadMore()) {
                this.loader.addItems(wallpaper.items);
            } else {
                this.loader.setItems(wallpaper.items);
            }
        }
        EventBusProvider.getBus().post(wallpaper);
    }

    @Override
    public final void onError(ActivityStateEvent activityStateEvent) {
        // Failure reaches the loader only in paged mode, which matches the item handling in
        // onSuccess.
        if (this.loader.firstPage) {
            this.loader.onRequestFailed();
        }
        EventBusProvider.getBus().post(activityStateEvent);
    }
}
