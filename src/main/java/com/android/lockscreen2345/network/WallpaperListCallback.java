/*
 * Parses each wallpaper page fetched by a WallpaperListTask into a Wallpaper with the status, page
 * info, items and category tag. It feeds the group info and total into the task. The active flag
 * decides whether the items or a failure are applied to the task. Whether or not the task is
 * active, the result or error is posted on the event bus.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.model.json.PageInfo;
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
		header.status = ResponseDataProxyFactory.parseResponseBody(jsonObject);
		header.pageInfo = ResponseDataProxyFactory.parsePageInfo(jsonObject);

		JSONArray jsonArray = jsonObject.optJSONArray("list");
		header.items = Wallpaper.parser.parseList(jsonArray);
		header.tag = task.categoryId;

        // parse group info
        int groupInfo = jsonObject.optInt("groupInfo");
        // Group info and total are written during parsing without checking active, so a cancelled
        // task still receives them.
        task.setGroupInfo(groupInfo);

		PageInfo emptyExtra = (PageInfo) header.pageInfo;
		if (emptyExtra != null) {
			task.setTotal(emptyExtra.pageCount);
		}

		return header;
	}

    @Override
	public final void onSuccess(Object arg1) {
        Wallpaper result = (Wallpaper) arg1;

		if (result != null) {
			// After cancel, active is false and the page is not merged into the task, although it
			// is still posted below.
			if (task.active) {
				if (this.task.isFirstPage()) {
					task.setItems(result.items);
				} else {
					task.appendItems(result.items);
				}
			}
		}

		EventBusProvider.getBus().post(result);
	}

	@Override
	public final void onError(ExceptionEvent exceptionEvent) {
		// onLoadFailed is called only while the task is active.
		if (task.active) {
			task.onLoadFailed();
		}

		EventBusProvider.getBus().post(exceptionEvent);
	}
}
