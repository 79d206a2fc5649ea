package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.BusProvider;
import com.android.lockscreen2345.model.Category;
import com.android.lockscreen2345.model.extra.EmptyExtra;
import com.android.lockscreen2345.net.ResponseDataProxyFactory;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpResult;
import com.taltatro.core.net.http.RequestCallback;

import org.json.JSONObject;

/**
 * 分类列表请求回调
 */
final class CateListCallback implements RequestCallback {
	final CateListTask task;
	
	CateListCallback(CateListTask task) {
		this.task = task;
	}
	
	@Override
	public final Object parse(HttpResult response) {
		Category result = new Category();
		JSONObject dataObj = response.getJson();
    	result.responseData = ResponseDataProxyFactory.parseResponse(dataObj);
    	result.pageInfo = ResponseDataProxyFactory.parsePageInfo(dataObj);
    	result.list = Category.CategoryInfoParser.parse(dataObj.optJSONArray("list"));
    	result.query = task.query;

    	// optInt gives 0 when "groupInfo" is absent.
    	int infoItemLevel = dataObj.optInt("groupInfo");
    	task.setGroupInfo(infoItemLevel);
    	
    	// The cast assumes parsePageInfo returned an EmptyExtra.
    	final EmptyExtra pageInfo = (EmptyExtra) result.pageInfo;
    	task.setPageCount(pageInfo.pageCount);
		return result;
	}
	
	@Override
	public final void onSuccess(Object result) {
		Category category = (Category)result;
        if (category != null) {    
            // A refresh replaces the items; a later page is appended.
            if (task.isRefreshing()) {
            	task.setItems(category.list);
            } else {
            	task.addItems(category.list);
            }
        }
		// Posted even when category is null.
		BusProvider.getInstance().post(category);
	}
	
	@Override
	public final void onError(ExceptionEvent result) {
		// Mark the load failed before subscribers receive the error.
		task.onLoadFailed();
		BusProvider.getInstance().post(result);
	}
}
