/*
 * Caches a content response in preferences only when it parses, has at least one page, carries
 * status code 200, and its first page is newer than the stored timestamp.
 */
package com.android.lockscreen2345.app;

import android.app.Service;

import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.loader.ContentApi;
import com.android.lockscreen2345.model.ResponseData;
import com.android.lockscreen2345.model.json.StatusInfo;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;

final class SlideUpdateHandler implements ContentApi.ContentListener {
	
	SlideUpdateHandler(Service service) {
		this.service = service;
	}
	
	@Override
	public final void onContentLoaded(String response) {
		ResponseData responseData = ResponseDataProxyFactory.parseResponse(response);
		if (null != responseData) {
			if (null != responseData.pages && !responseData.pages.isEmpty()) {
				StatusInfo statusInfo = responseData.status;
				if (statusInfo != null && statusInfo.code == 200) {
					
					long oldTimestamp = AppPrefs.getLong("timestamp");
					// Only the first page's timestamp is compared: with 100 stored, a new value of
					// 100 keeps the old content, while 101 replaces both the timestamp and the
					// content.
					long newTimestamp = responseData.pages.get(0).getTimestamp();
					
					// only store content that is newer than what we already have
					if (newTimestamp > oldTimestamp) {
						AppPrefs.putLong("timestamp", newTimestamp);
						AppPrefs.putString("slide_content", response);
					}
				}
			}
		}
	}
	
	final Service service;
}
