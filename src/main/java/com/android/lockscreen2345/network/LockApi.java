/*
 * Requests one page of lock styles for a tag. The request sends the page number, the min and max
 * screen side as width and height, and the supported version code. LockDetailCallback parses the
 * reply and posts it on the event bus.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;

import java.util.HashMap;

public final class LockApi {

    public static void loadLock(String tag, int page) {

        HttpTask request = new HttpTask<>(new LockDetailCallback(tag));

        RequestConfig params = request.getConfig();

        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);

        map.put("width", DeviceUtils.getMinScreenSide());
        map.put("height", DeviceUtils.getMaxScreenSide());
        map.put("supportVersion", CommonTools.getVersionCode());


        params.addParams(map);
        params.applyDefaults();
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getLock";
        // This tag is the same string that LockDetailCallback stores on the parsed ScreenLock,
        // which lets listeners match a posted page to this call.
        params.setTag(tag);

        TaskExecutor.getInstance().execute(new LockDetailRunnable(request));
    }

}
