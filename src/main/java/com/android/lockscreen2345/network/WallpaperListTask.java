/*
 * A paged loader for the wallpapers of one category, with a caller-supplied URL and optional extra
 * parameters. start triggers loadPage, which builds the parameter map, tags the request with the
 * category id and queues it. WallpaperListCallback applies the reply to this loader while active
 * is true. cancel clears that flag so later replies are only posted, not applied to the loader.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.net.async.TaskExecutor;
import com.taltatro.core.net.http.HttpTask;
import com.taltatro.core.net.http.RequestConfig;
import com.taltatro.core.views.list.PagedDataLoader;
import com.taltatro.core.views.adapter.SectionList;

import java.util.HashMap;
import java.util.Map;

public final class WallpaperListTask extends PagedDataLoader<Wallpaper.WallpaperInfo> {

	final String categoryId;
	/**
	 * Read by WallpaperListCallback and loadPage, and cleared by cancel. Nothing shown sets it
	 * back to true.
	 */
	boolean active = true;
	private final String url;
	/**
	 * May be null, in which case only the page parameters are sent.
	 */
	private final Map<String, Object> extraParams;

	public WallpaperListTask(String categoryId, String url, Map<String, Object> extraParams) {
		this.categoryId = categoryId;
		this.url = url;
		this.extraParams = extraParams;
		this.pageList = new SectionList<Wallpaper.WallpaperInfo>();
	}

    public final void cancel() {
        this.active = false;
    }

	public final void start() {
		loadPage();
	}

	@Override
	protected final void loadPage() {

        WallpaperListCallback callback = new WallpaperListCallback(this);
        HttpTask request = new HttpTask<>(callback);

		RequestConfig params = request.getConfig();
		HashMap<String, Object> paramsInput = new HashMap<String, Object>();

        // When cancelled, the page, width, height and app version are left out, and only
        // extraParams are sent.
        if (active) {
            paramsInput.putAll(pageParams(pageList.getPage()));
        }

		// putAll runs after the page parameters, so an extra entry with the same key, such as
		// page, overrides the computed value.
		if (extraParams != null) {
			paramsInput.putAll(extraParams);
		}

        params.addParams(paramsInput);
		params.applyDefaults();
		params.url = url;
		params.setTag(categoryId);

		TaskExecutor.getInstance().execute(new WallpaperListRunnable(this, request));
	}

	/**
	 * Returns a new map on each call, so callers can add to it freely.
	 */
	public static HashMap<String, Object> commonParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("width", DeviceUtils.getMinScreenSide());
        map.put("height", DeviceUtils.getMaxScreenSide());
        map.put("appversion", DeviceUtils.getVersionCode());

		return map;
	}

	/**
	 * For example, pageParams(3) returns width, height and appversion plus page=3.
	 */
	public static HashMap<String, Object> pageParams(int page) {
		HashMap<String, Object> map = WallpaperListTask.commonParams();

		map.put("page", page);
		return map;
	}
}
