/*
 * Requests one page of the lock list without a loader. The caller picks the page, and
 * LockPageCallback posts the parsed result without keeping any paging state. It hits the same
 * endpoint with the same parameters as LockLoader.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;
import com.taltatro.core.device.CommonTools;

import java.util.HashMap;

public final class LockPageApi {

    public static void fetchLockPage(String key, int page) {
        LockPageCallback callback = new LockPageCallback(key);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("width", AppUtils.getMinScreenSize());
        params.put("height", AppUtils.getMaxScreenSize());

        // String.valueOf turns the version code into text, matching what LockLoader sends.
        String appVersion = String.valueOf(CommonTools.getVersionCode());
        params.put("supportVersion", appVersion);

        pack.setParams(params);
        pack.prepare();
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getLock";
        pack.setTag(key);
        net.execute();
    }

}
