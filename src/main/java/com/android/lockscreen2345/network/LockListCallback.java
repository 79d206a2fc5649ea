package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBus;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.info.EmptyExtra;
import com.android.lockscreen2345.net.ResponseDataProxyFactory;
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
        header.header = ResponseDataProxyFactory.getHeader(jsonObject);
        header.pageInfo= ResponseDataProxyFactory.getPageInfo(jsonObject);

        JSONArray jsonArray = jsonObject.optJSONArray("list");
        header.screenLocks= ScreenLock.parser.parseList(jsonArray);
        header.categoryId = task.categoryId;

        // parse group info
        int groupInfo = jsonObject.optInt("groupInfo");
        task.setGroupInfo(groupInfo);

        EmptyExtra emptyExtra = (EmptyExtra) header.pageInfo;
        task.setTotal(emptyExtra.total);

        return header;
    }

    @Override
    public final void onSuccess(Object arg1) {
        ScreenLock result = (ScreenLock) arg1;

        if (result != null) {
            if (this.task.isFirstPage()) {
                task.setItems(result.screenLocks);
                } else {
                task.appendItems(result.screenLocks);
            }
        }

        EventBus.getDefault().post(result);
    }

    @Override
    public final void onError(ExceptionEvent exceptionEvent) {
        task.onLoadFailed();
        EventBus.getDefault().post(exceptionEvent);
    }
}
