/*
 * Pages through the category list. Each loadPage call sends one POST request for the page that
 * pageList currently holds and runs it on the shared TaskExecutor. CateListCallback then writes
 * the parsed items, group level and total page count back into this loader.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Category;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.views.list.PagedDataLoader;
import com.taltatro.core.views.adapter.SectionList;

import java.util.HashMap;

/**
 * 分类异步任务类
 */
public final class CateListTask extends PagedDataLoader<Category> {
	/**
	 * Used as the request tag and copied into the tag of each parsed Category.
	 */
	final String query;
	
	public CateListTask(String query) {
		this.query = query;
		// loadPage() reads the page from this list, so it must exist before the first load.
		pageList = new SectionList<Category>();
	}
	
	@Override
	protected final void loadPage() {
		CateListCallback callback = new CateListCallback(this);
        HttpTask<Category> request = new HttpTask<Category>(callback);
        RequestConfig builder = request.getConfig();
        HashMap maps = new HashMap();
        maps.put("bagId", DeviceUtils.getStringFormatted(R.string.bag_id, new Object[0]));
        // Requests whichever page pageList currently points at.
        maps.put("page", pageList.getPage());
        // Width gets the shorter screen side and height the longer one, so a 1920x1080 screen in
        // landscape still sends width 1080 and height 1920.
        maps.put("width", DeviceUtils.getMinScreenSide());
        maps.put("height", DeviceUtils.getMaxScreenSide());
        maps.put("appversion", DeviceUtils.getVersionCode());
        builder.setParams(maps);
        builder.usePost();
        builder.url = "http://api.example/index.php?c=apiPaperCate&d=getCateListByPage";
        builder.setTag(query);
        TaskExecutor.getInstance().execute(new TaskRunnable(this, request));
	}

}
