/*
 * Pages through the home page endpoint. Each load call builds a fresh PaperHomeCallback and
 * HttpTask and sends only the data store's current page and the two screen size values. It tags
 * the request with key, which the callback copies into each result.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.PaperHomeInfo;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;
import com.taltatro.core.views.paging.ListDataStore;
import com.taltatro.core.views.paging.PagedLoader;

import java.util.HashMap;

public final class PaperHomeLoader extends PagedLoader<PaperHomeInfo> {

    final String key;

    public PaperHomeLoader(String key) {
        this.key = key;
        // The data store created here supplies the page number that load sends.
        this.dataStore = new ListDataStore<PaperHomeInfo>();
    }

    @Override
    protected void load() {
        PaperHomeCallback callback = new PaperHomeCallback(this);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", this.dataStore.getPage());
        params.put("width", AppUtils.getMinScreenSize());
        params.put("height", AppUtils.getMaxScreenSize());
        pack.setParams(params);
        pack.prepare();
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getPaperHomePage";
        pack.setTag(key);
        net.execute();
    }

}
