package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.BusProvider;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.model.extra.EmptyExtra;
import com.android.lockscreen2345.net.ResponseDataProxyFactory;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpResult;
import com.taltatro.core.net.http.RequestCallback;

import org.json.JSONObject;

/**
 * 专辑列表请求回调
 */
final class SpecialAlbumCallback implements RequestCallback {
	final SpecialAlbumTask task;
	
	SpecialAlbumCallback(SpecialAlbumTask task) {
		this.task = task;
	}
	
	@Override
	public final Object parse(HttpResult response) {
		SpecialAlbum result = new SpecialAlbum();
		JSONObject dataObj = response.getJson();
    	result.responseData = ResponseDataProxyFactory.parseResponse(dataObj);
    	result.pageInfo = ResponseDataProxyFactory.parsePageInfo(dataObj);
    	result.list = SpecialAlbum.SpecialAlbumParser.parse(dataObj.optJSONArray("list"));
    	result.query = task.query;

    	// optInt gives 0 when "groupInfo" is missing.
    	int infoItemLevel = dataObj.optInt("groupInfo");
    	task.setGroupInfo(infoItemLevel);
    	
    	// parsePageInfo must return an EmptyExtra here, or this cast throws.
    	final EmptyExtra pageInfo = (EmptyExtra) result.pageInfo;
    	task.setPageCount(pageInfo.pageCount);
		return result;
	}
	
	@Override
	public final void onSuccess(Object result) {
		SpecialAlbum specialAlbum = (SpecialAlbum)result;
        if (specialAlbum != null) {    
            // A refresh replaces the items; any other load appends this page.
            if (task.isRefreshing()) {
            	task.setItems(specialAlbum.list);
            } else {
            	task.addItems(specialAlbum.list);
            }
        }
		// Posted to the bus even when the result is null.
		BusProvider.getInstance().post(specialAlbum);
	}
	
	@Override
	public final void onError(ExceptionEvent result) {
		// Update the task state before subscribers hear of the error.
		task.onLoadFailed();
		BusProvider.getInstance().post(result);
	}
}
