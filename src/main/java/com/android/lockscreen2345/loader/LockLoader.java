/*
 * Pages through the lock screen list endpoint, like AlbumLoader, but sends a supportVersion string
 * instead of appversion. Each load call builds a fresh LockLoaderCallback and HttpTask. It sends
 * the data store's current page with the screen size values and tags the request with key.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.views.paging.ListDataStore;
import com.taltatro.core.views.paging.PagedLoader;

import java.util.HashMap;

public final class LockLoader extends PagedLoader<ScreenLock.ScreenLockInfo> {

    final String key;

    public LockLoader(String key) {
        this.key = key;
        this.dataStore = new ListDataStore<ScreenLock.ScreenLockInfo>();
    }

    @Override
    protected void load() {
        LockLoaderCallback callback = new LockLoaderCallback(this);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", this.dataStore.getPage());
        params.put("width", AppUtils.getMinScreenSize());
        params.put("height", AppUtils.getMaxScreenSize());
        // The version code is sent as text, so 57 becomes "57".
        String appVersion = String.valueOf(CommonTools.getVersionCode());
        params.put("supportVersion", appVersion);
        pack.setParams(params);
        pack.prepare();
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getLock";
        // The callback copies the same key into each ScreenLock it posts.
        pack.setTag(key);
        net.execute();
    }

}
