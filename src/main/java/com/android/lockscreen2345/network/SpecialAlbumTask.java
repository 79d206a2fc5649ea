/*
 * Loads the album list page by page. loadPage posts one request for the current page of pageList
 * through the shared TaskExecutor, wrapped in a LoadRunnable, and SpecialAlbumCallback fills the
 * items, group level and page total back in. Unlike the category request, this one sends no bagId.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.views.list.PagedDataLoader;
import com.taltatro.core.views.adapter.SectionList;

import java.util.HashMap;

/**
 * 专辑分类异步任务类
 */
public final class SpecialAlbumTask extends PagedDataLoader<SpecialAlbum.SpecialAlbumInfo> {
	/**
	 * Tags the request and is copied into every parsed SpecialAlbum.
	 */
	final String query;
	
	public SpecialAlbumTask(String query) {
		this.query = query;
		// loadPage() reads the page number from this list, so it has to exist before the first load.
		pageList = new SectionList<SpecialAlbum.SpecialAlbumInfo>();
	}
	
	@Override
	protected final void loadPage() {
		SpecialAlbumCallback callback = new SpecialAlbumCallback(this);
        HttpTask<SpecialAlbum> request = new HttpTask<SpecialAlbum>(callback);
        RequestConfig builder = request.getConfig();
        HashMap maps = new HashMap();
        // Asks for whichever page pageList currently points at.
        maps.put("page", pageList.getPage());
        // The shorter side goes in as width and the longer side as height, e.g. 1080 and 1920
        // whichever way a 1080x1920 device is held.
        maps.put("width", DeviceUtils.getMinScreenSide());
        maps.put("height", DeviceUtils.getMaxScreenSide());
        maps.put("appversion", DeviceUtils.getVersionCode());
        builder.setParams(maps);
        builder.usePost();
        builder.url = "http://api.example/index.php?c=apiPaperCate&d=getAlbums";
        builder.setTag(query);
        TaskExecutor.getInstance().execute(new LoadRunnable(this, request));
	}
}
