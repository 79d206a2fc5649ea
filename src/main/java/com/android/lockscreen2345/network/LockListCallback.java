/*
 * Parses each page fetched by a LockListTask and writes the results back into that task. During
 * parsing, the reply's group info and page count update the task. On success, the items replace
 * the task's list for the first page and are appended for later pages. The result or error is then
 * posted on the event bus, and a failure also calls onLoadFailed on the task.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.json.PageInfo;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class LockListCallback implements HttpCallback {

    final LockListTask task;

    LockListCallback(LockListTask task1) {
        this.task = task1;
    }

    @Override
    public final Object parse(HttpResponse response) {

        JSONObject jsonObject = response.getJson();

        ScreenLock header = new ScreenLock();
        header.status = ResponseDataProxyFactory.parseResponseBody(jsonObject);
        header.pageInfo= ResponseDataProxyFactory.parsePageInfo(jsonObject);

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        header.items= ScreenLock.parser.parseList(jsonArray);
        // The tag is the task's categoryId, so subscribers can tell which category a posted page
        // belongs to.
        header.tag = task.categoryId;

        // parse group info
        int groupInfo = jsonObject.optInt("groupInfo");
        // optInt gives 0 when groupInfo is missing, and that 0 is still passed to the task.
        task.setGroupInfo(groupInfo);

        // When page info is null, setTotal is skipped and the task keeps its previous total.
        PageInfo emptyExtra = (PageInfo) header.pageInfo;
        if (emptyExtra != null) {
            task.setTotal(emptyExtra.pageCount);
        }

        return header;
    }

    @Override
    public final void onSuccess(Object arg1) {
        ScreenLock result = (ScreenLock) arg1;

        if (result != null) {
            // isFirstPage decides between two cases: setItems replaces the rows held so far, and
            // appendItems adds the new page after them.
            if (this.task.isFirstPage()) {
                task.setItems(result.items);
                } else {
                task.appendItems(result.items);
            }
        }

        EventBusProvider.getBus().post(result);
    }

    @Override
    public final void onError(ExceptionEvent exceptionEvent) {
        // The task is told of the failure before the error event is posted, so subscribers see the
        // task already updated.
        task.onLoadFailed();
        EventBusProvider.getBus().post(exceptionEvent);
    }
}
