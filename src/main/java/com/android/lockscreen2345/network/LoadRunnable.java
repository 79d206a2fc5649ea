/*
 * Wraps a special-album HttpTask so an executor can run it; run only calls execute on the request,
 * on whichever thread runs this runnable.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.model.SpecialAlbum;
import com.taltatro.core.net.http.HttpTask;

final class LoadRunnable implements Runnable {
	final SpecialAlbumTask task;
	private final HttpTask<SpecialAlbum> request;
	
	LoadRunnable(SpecialAlbumTask task, HttpTask<SpecialAlbum> request) {
		this.task = task;
		this.request = request;
	}
	
	@Override
	public final void run() {
		request.execute();
	}

}
