package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBus;
import com.android.lockscreen2345.model.RecommendList;
import com.android.lockscreen2345.model.info.EmptyExtra;
import com.android.lockscreen2345.net.ResponseDataProxyFactory;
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

        result.header = ResponseDataProxyFactory.getHeader(jsonObject);
        result.pageInfo = ResponseDataProxyFactory.getPageInfo(jsonObject);
        result.sections = RecommendList.parser.parseList(jsonObject.optJSONArray("list"));
        result.categoryId = task.categoryId;

        EmptyExtra extra = (EmptyExtra) result.pageInfo;

        task.setTotal(extra.total);

        return result;
    }

    @Override
    public final void onSuccess(Object arg1) {
        RecommendList result = (RecommendList) arg1;

        if(result != null) {
            if (task.isFirstPage()) {
                task.setItems(result.sections);
            } else {
                task.appendItems(result.sections);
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
