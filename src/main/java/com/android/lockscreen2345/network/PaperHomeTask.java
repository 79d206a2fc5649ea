/*
 * A paged loader for the recommendation home page of one category. Each loadPage call sends the
 * current page and the min and max screen side, tags the request with the category id and queues
 * it. PaperHomeCallback writes the parsed total and items back into this loader.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.model.RecommendList;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.views.list.PagedDataLoader;
import com.taltatro.core.views.adapter.SectionList;

import java.util.HashMap;

public final class PaperHomeTask extends PagedDataLoader<RecommendList> {

    final String categoryId;

    public PaperHomeTask(String categoryId) {
        this.categoryId = categoryId;
        // pageList must exist before loadPage, because loadPage reads the page number from it.
        pageList = new SectionList<>();
    }

    @Override
    protected final void loadPage() {

        // A fresh callback is made for each page, and it holds this loader so it can apply the
        // reply to it.
        PaperHomeCallback callback = new PaperHomeCallback(this);

        HttpTask request = new HttpTask<>(callback);

        RequestConfig params = request.getConfig();

        HashMap<String, Object> map = new HashMap<>();
        // Unlike the lock list requests, this one sends no version code, only the page and the
        // screen sides.
        map.put("page", pageList.getPage());

        map.put("width", DeviceUtils.getMinScreenSide());
        map.put("height", DeviceUtils.getMaxScreenSide());

        params.addParams(map);
        params.applyDefaults();
		params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getPaperHomePage";
		params.setTag(categoryId);

        TaskExecutor.getInstance().execute(new PaperHomeRunnable(this, request));
    }

}
