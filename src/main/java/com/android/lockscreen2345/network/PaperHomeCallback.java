/*
 * Parses each home page fetched by a PaperHomeTask into a RecommendList with the status, page
 * info, items and category tag. While parsing, it sets the task's total from the page count. On
 * success, it replaces or appends the task's items depending on whether the first page was loaded.
 * It then posts the result on the event bus. On error, it calls onLoadFailed on the task before
 * posting the error.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.RecommendList;
import com.android.lockscreen2345.model.json.PageInfo;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

final class PaperHomeCallback implements HttpCallback {

    final PaperHomeTask task;

    PaperHomeCallback(PaperHomeTask task1) {
        this.task = task1;
    }

    @Override
    public final Object parse(HttpResponse response) {
       RecommendList result = new RecommendList();

        JSONObject jsonObject = response.getJson();

        result.status = ResponseDataProxyFactory.parseResponseBody(jsonObject);
        result.pageInfo = ResponseDataProxyFactory.parsePageInfo(jsonObject);
        result.items = RecommendList.parser.parseList(jsonObject.optJSONArray("list"));
        // The category id is stored as the tag so subscribers can tell which loader a posted page
        // came from.
        result.tag = task.categoryId;

        PageInfo extra = (PageInfo) result.pageInfo;

        // When page info is null, the task keeps its previous total.
        if (extra != null) {
            task.setTotal(extra.pageCount);
        }

        return result;
    }

    @Override
    public final void onSuccess(Object arg1) {
        RecommendList result = (RecommendList) arg1;

        if(result != null) {
            // For the first page, setItems replaces any earlier rows. For each later page,
            // appendItems adds after them.
            if (task.isFirstPage()) {
                task.setItems(result.items);
            } else {
                task.appendItems(result.items);
            }
        }

        EventBusProvider.getBus().post(result);
    }

    @Override
    public final void onError(ExceptionEvent exceptionEvent) {

        // The loader is updated before the error event goes out.
        task.onLoadFailed();
        EventBusProvider.getBus().post(exceptionEvent);
    }
}
