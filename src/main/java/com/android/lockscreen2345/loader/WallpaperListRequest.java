/*
 * Sends a wallpaper-list request to a url and parameter map supplied by the caller, and lets
 * WallpaperListCallback feed the results back into this request's store. The firstPage flag
 * chooses between two modes. In paged mode each request adds page and screen parameters built from
 * the store's next page. In the plain mode set by disableFirstPage, only the caller's map is sent
 * and the list is left alone. The static helpers build the shared screen and version parameters.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.net.request.RequestParams;
import com.taltatro.core.net.request.RequestTask;
import com.taltatro.core.views.list.ListDataStore;
import com.taltatro.core.views.list.ListRequest;

import java.util.HashMap;
import java.util.Map;

public final class WallpaperListRequest extends ListRequest<Wallpaper.WallpaperInfo> {
    final String cacheKey;
    private final Map<String, Object> params;
    boolean firstPage = true;
    private final String url;

    public WallpaperListRequest(String cacheKey, String url, Map<String, Object> params2) {
        this.cacheKey = cacheKey;
        this.url = url;
        this.params = params2;
        this.store = new ListDataStore<>();
    }

    public final void disableFirstPage() {
        this.firstPage = false;
    }

    public final void reload() {
        requestData();
    }

    @Override
    protected final void requestData() {
        RequestTask<Wallpaper> requestTask = new RequestTask<>(new WallpaperListCallback(this));
        RequestParams params2 = requestTask.getParams();
        HashMap<String, Object> hashMap = new HashMap<>();
        if (this.firstPage) {
            hashMap.putAll(pageParams(this.store.nextPage()));
        }
        // Caller parameters are merged after the paging ones, so a caller's own page, width,
        // height or appversion key replaces the computed value.
        if (this.params != null) {
            hashMap.putAll(this.params);
        }
        params2.addParams(hashMap);
        params2.setup();
        params2.setCacheKey(this.cacheKey);
        params2.url = this.url;
        requestTask.execute();
    }

    public static HashMap<String, Object> commonParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("width", AppUtils.getMinScreenSize());
        hashMap.put("height", AppUtils.getMaxScreenSize());
        hashMap.put("appversion", AppUtils.getVersionCode());
        return hashMap;
    }

    /**
     * For i = 3 the map holds width, height, appversion and page 3.
     */
    public static HashMap<String, Object> pageParams(int i) {
        HashMap<String, Object> commonParams = commonParams();
        commonParams.put("page", Integer.valueOf(i));
        return commonParams;
    }

}
