/*
 * Pages through the album list endpoint. Each load call builds a fresh AlbumCallback and HttpTask.
 * It sends the data store's current page along with the screen size values and app version, and it
 * tags the request with key.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;
import com.taltatro.core.views.paging.ListDataStore;
import com.taltatro.core.views.paging.PagedLoader;

import java.util.HashMap;

public final class AlbumLoader extends PagedLoader<SpecialAlbum.SpecialAlbumInfo> {

    final String key;

    public AlbumLoader(String key) {
        this.key = key;
        // The store created here supplies the page number that load sends.
        this.dataStore = new ListDataStore<SpecialAlbum.SpecialAlbumInfo>();
    }

    @Override
    protected void load() {
        AlbumCallback callback = new AlbumCallback(this);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", this.dataStore.getPage());
        params.put("width", AppUtils.getMinScreenSize());
        params.put("height", AppUtils.getMaxScreenSize());
        params.put("appversion", AppUtils.getVersionCode());

        pack.setParams(params);
        pack.prepare();
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getAlbums";
        // The tag is the same key the callback copies into each result, which ties the request to
        // what gets posted.
        pack.setTag(key);
        net.execute();
    }

}
