/*
 * Builds and sends the paged request for one category's wallpaper list, with a CateListCallback
 * that writes the results back into this request's list store. Each call to requestData asks the
 * store for its next page number, so repeated calls move forward through the pages.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.CateListResult;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.net.request.RequestParams;
import com.taltatro.core.net.request.RequestTask;
import com.taltatro.core.views.list.ListDataStore;
import com.taltatro.core.views.list.ListRequest;

import java.util.HashMap;

public final class CateListRequest extends ListRequest<CateListResult> {
    final String cacheKey;

    public CateListRequest(String cacheKey) {
        this.cacheKey = cacheKey;
        this.store = new ListDataStore<>();
    }

    @Override
    protected final void requestData() {
        RequestTask<CateListResult> requestTask = new RequestTask<>(new CateListCallback(this));
        RequestParams params = requestTask.getParams();
        HashMap<String, Object> map = new HashMap<>();
        map.put("bagId", AppUtils.getStringRes(R.string.bag_id, new Object[0]));
        map.put("page", this.store.nextPage());
        map.put("width", AppUtils.getMinScreenSize());
        map.put("height", AppUtils.getMaxScreenSize());
        map.put("appversion", AppUtils.getVersionCode());
        params.addParams(map);
        params.setup();
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getCateListByPage";
        // The cache key ties the cached response to this category, and it is the same key the
        // callback copies into the result.
        params.setCacheKey(this.cacheKey);
        requestTask.execute();
    }
}
