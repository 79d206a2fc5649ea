/*
 * Queues a request for a software package, tagged with the package name. SoftPackageCallback
 * handles the reply.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.loader.SoftPackageCallback;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;

public final class SoftPackageLoader {

    public static void load(String packageName) {

        HttpTask request = new HttpTask<>(new SoftPackageCallback(packageName));

        // The package name is set as the tag and passed to the callback, but it is not added as a
        // request parameter here.
        RequestConfig params = request.getConfig();
        params.setTag(packageName);
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getSoftPackage";
        params.applyDefaults();
        TaskExecutor.getInstance().execute(new SoftPackageRunnable(request));
    }
}
