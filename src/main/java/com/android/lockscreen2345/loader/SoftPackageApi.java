/*
 * Requests the app package list with no parameters, and SoftPackageCallback posts the apps under
 * key. Unlike the loaders, it sets the tag before prepare.
 */
package com.android.lockscreen2345.loader;

import com.taltatro.core.base.http.HttpRequest;
import com.taltatro.core.base.http.HttpTask;

public final class SoftPackageApi {

    public static void requestSoftPackage(String key) {
        SoftPackageCallback callback = new SoftPackageCallback(key);
        HttpTask net = new HttpTask(callback);
        HttpRequest pack = net.getRequest();
        pack.setTag(key);
        pack.url = "http://api.lockscreen.example/index.php?c=apiPaperCate&d=getSoftPackage";
        pack.prepare();
        net.execute();
    }

}
