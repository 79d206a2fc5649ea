package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBus;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.model.info.EmptyExtra;
import com.android.lockscreen2345.net.ResponseDataProxyFactory;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class WallpaperListCallback implements HttpCallback {

	final WallpaperListTask task;

	WallpaperListCallback(WallpaperListTask wallpaperListTask) {
		this.task = wallpaperListTask;
	}

	@Override
	public final Object parse(HttpResponse response) {

        Wallpaper header = new Wallpaper();
		JSONObject jsonObject = response.getJson();
		header.header = ResponseDataProxyFactory.getHeader(jsonObject);
		header.pageInfo = ResponseDataProxyFactory.getPageInfo(jsonObject);

		JSONArray jsonArray = jsonObject.optJSONArray("list");
		header.wallpapers = Wallpaper.parser.parseList(jsonArray);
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
        Wallpaper result = (Wallpaper) arg1;

		if (result != null) {
			if (task.active) {
				if (this.task.isFirstPage()) {
					task.setItems(result.wallpapers);
				} else {
					task.appendItems(result.wallpapers);
				}
			}
		}

		EventBus.getDefault().post(result);
	}

	@Override
	public final void onError(ExceptionEvent exceptionEvent) {
		if (task.active) {
			task.onLoadFailed();
		}

		EventBus.getDefault().post(exceptionEvent);
	}
}
