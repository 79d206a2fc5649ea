/*
 * Switches a drawee view to another URI after a load fails. The failure callback rewrites the
 * shared request's source and installs a freshly built controller for the new URI.
 */
package com.taltatro.core.image.worker.loader;

import android.net.Uri;

import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.imagepipeline.imagepipeline.image.ImageInfo;
import com.taltatro.core.image.worker.listener.NoOpControllerListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

final class BackupUrlListener extends NoOpControllerListener<ImageInfo> {
	final ImageDisplayer displayer;
	private final Simple2345DraweeView draweeView;
	private final DisplayRequest request;
	private final Uri backupUri;

	BackupUrlListener(ImageDisplayer displayer, Simple2345DraweeView mView, DisplayRequest request, Uri sourceUri) {
		super();
		this.displayer = displayer;
		this.draweeView = mView;
		this.request = request;
		this.backupUri = sourceUri;
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		super.onFailure(id, throwable);
		
		if (draweeView.canRetry()) {
			// Turning tap-to-retry on also makes later ImageDisplayer.display calls with this
			// request skip its backup branch. The original address stays in request.sourceUri,
			// because only imageRequest is changed.
			request.tapToRetryEnabled = true;// 点击重试
			
			// 替换为另一个Uri后重新构造controller
			request.imageRequest.setNewSourceUri(backupUri);
			DraweeController newController = ImageLoaderUtils.buildController(request, draweeView);
			
			draweeView.setController(newController);
		}
	}
}
