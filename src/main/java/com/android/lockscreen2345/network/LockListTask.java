/*
 * A paged loader for the lock styles of one category. Each loadPage call builds a request for
 * pageList's current page, with screen size and version parameters, tags it with the category id
 * and queues it. LockListCallback later writes the parsed total, group info and items back into
 * this loader.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.views.list.PagedDataLoader;
import com.taltatro.core.views.adapter.SectionList;

import java.util.HashMap;

public final class LockListTask extends PagedDataLoader<ScreenLock.ScreenLockInfo> {


    final String categoryId;

    public LockListTask(String categoryId) {
        this.categoryId = categoryId;
        // pageList must be set before loadPage runs, because loadPage reads the page number from
        // it.
        pageList = new SectionList<>();
    }

    @Override
    protected final void loadPage() {

        // A new callback is made for each page, and it holds this loader so it can update the
        // loader when the reply arrives.
        LockListCallback callback = new LockListCallback(this);

        HttpTask request = new HttpTask<>(callback);

        RequestConfig params = request.getConfig();

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageList.getPage());

        map.put("width", DeviceUtils.getMinScreenSide());
        map.put("height", DeviceUtils.getMaxScreenSide());
        map.put("supportVersion", CommonTools.getVersionCode());


        params.addParams(map);
        params.applyDefaults();
        // This uses the same endpoint and parameters as LockApi.loadLock, but the page value comes
        // from pageList instead of a caller argument.
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getLock";
        params.setTag(categoryId);

        TaskExecutor.getInstance().execute(new LockListRunnable(this, request));
    }

}
