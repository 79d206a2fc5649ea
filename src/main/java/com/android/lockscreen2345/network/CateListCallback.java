/*
 * Turns one page of the category list response into a Category and hands it back to the
 * CateListTask that made the request. parse fills the result and also pushes the group level and
 * page count into the task. onSuccess then replaces or extends the task's items, depending on
 * whether this was the first page, and both success and failure are posted on the shared event
 * bus.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.Category;
import com.android.lockscreen2345.model.json.PageInfo;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * 分类列表请求回调
 */
final class CateListCallback implements HttpCallback {
	final CateListTask task;
	
	CateListCallback(CateListTask task) {
		this.task = task;
	}
	
	@Override
	public final Object parse(HttpResponse response) {
		Category result = new Category();
		JSONObject dataObj = response.getJson();
    	result.status = ResponseDataProxyFactory.parseResponseBody(dataObj);
    	result.pageInfo = ResponseDataProxyFactory.parsePageInfo(dataObj);
    	result.items = Category.parser.parseList(dataObj.optJSONArray("list"));
    	result.tag = task.query;

    	// optInt yields 0 when the groupInfo key is absent, so such a response sets the task's
    	// group level to 0.
    	int infoItemLevel = dataObj.optInt("groupInfo");
    	task.setGroupInfo(infoItemLevel);
    	
    	// The cast assumes parsePageInfo returned a PageInfo.
    	final PageInfo pageInfo = (PageInfo) result.pageInfo;
    	if (pageInfo != null) {
    		task.setTotal(pageInfo.pageCount);
    	}
		return result;
	}
	
	@Override
	public final void onSuccess(Object result) {
		Category category = (Category)result;
        if (category != null) {    
            // The first page replaces whatever items the task held, and every later page is
            // appended after them.
            if (task.isFirstPage()) {
            	task.setItems(category.items);
            } else {
            	task.appendItems(category.items);
            }
        }
		// This is posted even when the result is null, so subscribers hear about every completed
		// request.
		EventBusProvider.getBus().post(category);
	}
	
	@Override
	public final void onError(ExceptionEvent result) {
		// The task learns of the failure before subscribers receive the error event.
		task.onLoadFailed();
		EventBusProvider.getBus().post(result);
	}
}
