/*
 * Fires a single model-content request for a picture id and leaves all handling to
 * ModelContentCallback, which posts the outcome on the event bus. The same id becomes both the
 * callback's tag and the request's tag.
 */
package com.android.lockscreen2345.loader;

import com.android.lockscreen2345.model.ModelContentResult;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;

import java.util.HashMap;

public final class ModelContentRequest {
    public static void load(String picId) {
        HttpTask<ModelContentResult> requestTask = new HttpTask<>(new ModelContentCallback(picId));
        RequestConfig params = requestTask.getConfig();
        HashMap<String, Object> map = new HashMap<>();
        // the uid that the feedback answer gave this device, 0 before any feedback
        map.put("uid", WeatherPrefs.getInt("feedback_id_key", 0));
        // The uid goes out as a header, not as a query or body parameter.
        params.addHeaders(map);
        params.url = "http://wallpaper.example/index.php?c=apiPaperCate&d=getModelContent";
        params.applyDefaults();
        params.setTag(picId);
        TaskExecutor.getInstance().execute(requestTask);
    }
}
