/*
 * Chooses which URI a drawee view loads when a request has a backup. It installs the controller
 * for the current URI and registers a BackupUrlListener that, on failure, points the request at
 * the other URI. Requests without a backup, or with tap-to-retry already on, just get the given
 * controller.
 */
package com.taltatro.core.image.worker.loader;

import android.net.Uri;

import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

/**
 * 加载器(内部)
 */
public final class ImageDisplayer {

	public ImageDisplayer() {
	}
	
	public final void display(DisplayRequest request, Simple2345DraweeView draweeView, DraweeController controller) {
		boolean tapToRetryEnabled = request.tapToRetryEnabled;
		
		if (request.backupUri != null && !tapToRetryEnabled) {// backupUri不为空且未重试
			// A non-null type other than SOURCE_URL means the source already failed, so the backup
			// is loaded and a failure there goes back to sourceUri; null counts as the source.
			if (request.currentUrlType != null && request.currentUrlType != DisplayRequest.UrlType.SOURCE_URL) {// backupUri
				// 替换新的备用URL
				request.imageRequest.setNewSourceUri(request.backupUri);
								
				// 构造controller
				DraweeController newController = ImageLoaderUtils.buildController(request, draweeView);

				// 加载失败时改回"源URL"
				attachFailureListener(request, request.sourceUri, draweeView);

				// 该controller将加载备用图片
				draweeView.setController(newController);

			} else {// sourceUri
				// 该controller将加载sourceUri图片
				attachFailureListener(request, request.backupUri, draweeView);
				draweeView.setController(controller);
			}
		} else {
			// 该controller将加载sourceUri图片
			draweeView.setController(controller);
		}
	}
	
	private void attachFailureListener(DisplayRequest request, Uri sourceUri, Simple2345DraweeView mView) {
		mView.addControllerListener(new BackupUrlListener(this, mView, request, sourceUri));
	}

	
}
