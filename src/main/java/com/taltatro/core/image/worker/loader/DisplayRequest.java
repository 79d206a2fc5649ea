/*
 * Bundles an image request with an optional backup URI and the retry state that ImageDisplayer and
 * BackupUrlListener read and change while a view loads.
 */
package com.taltatro.core.image.worker.loader;

import android.net.Uri;

import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;

/**
 * 参数类
 */
public final class DisplayRequest {
	
	/**源请求*/
	public ImageRequest imageRequest;// 含有sourceUri
	
	/**当前url（NOTE:若sourceUri加载失败，则会加载backupUri）*/
	public enum UrlType {
		SOURCE_URL, BACKUP_URL
	}
	/**当前值为backupUri则表明sourceUri已经加载失败过*/
	public UrlType currentUrlType;
	/**源Uri*/
	public Uri sourceUri;
	/**备用Uri(在sourceUri加载失败时加载)*/
	public Uri backupUri;
	
	/**点击重试*/
	public boolean tapToRetryEnabled = true;

	public DisplayRequest(ImageRequest imageRequest) {
		this(imageRequest, null);
	}

	public DisplayRequest(ImageRequest imageRequest, Uri backupUri) {
		if (imageRequest == null) {
			throw new NullPointerException("ImageRequest2345 request is null...");
		}
		
		// With a backup URI, tap-to-retry starts off, which sends ImageDisplayer into its
		// source/backup branch. currentUrlType starts null, which the displayer treats as the
		// source URL.
		if (backupUri != null) {
			tapToRetryEnabled = false;
		} else {
			tapToRetryEnabled = true;
		}

		this.imageRequest = imageRequest;
		this.sourceUri = this.imageRequest.getSourceUri();
		this.backupUri = backupUri;
		this.currentUrlType = null;
	}

}
