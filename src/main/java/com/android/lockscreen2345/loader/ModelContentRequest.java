package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.ModelContentResult;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.net.request.RequestParams;
import com.taltatro.core.net.request.RequestTask;

import java.util.HashMap;

public final class ModelContentRequest {
    public static void load(String picId) {
        RequestTask<ModelContentResult> requestTask = new RequestTask<>(new ModelContentCallback(picId));
        RequestParams params = requestTask.getParams();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppUtils.getUid());
        params.addHeaders(map);
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getModelContent";
        params.setup();
        params.setCacheKey(picId);
        requestTask.execute();
    }
}
