/*
 * Parses one page of the album list into a SpecialAlbum and hands it back to the SpecialAlbumTask
 * that asked for it. parse stores the group level and page count on the task, and onSuccess sets
 * or appends the page's items. Success and failure are each posted on the shared event bus.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.model.json.PageInfo;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * 专辑列表请求回调
 */
final class SpecialAlbumCallback implements HttpCallback {
	final SpecialAlbumTask task;
	
	SpecialAlbumCallback(SpecialAlbumTask task) {
		this.task = task;
	}
	
	@Override
	public final Object parse(HttpResponse response) {
		SpecialAlbum result = new SpecialAlbum();
		JSONObject dataObj = response.getJson();
    	result.status = ResponseDataProxyFactory.parseResponseBody(dataObj);
    	result.pageInfo = ResponseDataProxyFactory.parsePageInfo(dataObj);
    	result.items = SpecialAlbum.parser.parseList(dataObj.optJSONArray("list"));
    	result.tag = task.query;

    	// A missing groupInfo key reads as 0 and is still stored on the task.
    	int infoItemLevel = dataObj.optInt("groupInfo");
    	task.setGroupInfo(infoItemLevel);
    	
    	// parsePageInfo must return a PageInfo here, or this cast throws.
    	final PageInfo pageInfo = (PageInfo) result.pageInfo;
    	if (pageInfo != null) {
    		task.setTotal(pageInfo.pageCount);
    	}
		return result;
	}
	
	@Override
	public final void onSuccess(Object result) {
		SpecialAlbum specialAlbum = (SpecialAlbum)result;
        if (specialAlbum != null) {    
            // Only the first page replaces the task's items; every later page is appended after
            // them.
            if (task.isFirstPage()) {
            	task.setItems(specialAlbum.items);
            } else {
            	task.appendItems(specialAlbum.items);
            }
        }
		// This is posted even when the result is null.
		EventBusProvider.getBus().post(specialAlbum);
	}
	
	@Override
	public final void onError(ExceptionEvent result) {
		// The loader is told of the failure first, and only then does the ExceptionEvent go to the
		// bus.
		task.onLoadFailed();
		EventBusProvider.getBus().post(result);
	}
}
