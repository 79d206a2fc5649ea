package com.android.lockscreen2345.view.diy;

import com.android.lockscreen2345.util.AppUtils;

final class DelayedTypeSelector implements Runnable {

	final DIYGroup owner;
	private final int typeIndex;

	DelayedTypeSelector(DIYGroup owner, int typeIndex) {
		this.owner = owner;
		this.typeIndex = typeIndex;
	}

	@Override
	public final void run() {
		// Runs on the view's handler after the delay. The preview shows the bitmap that
		// AppUtils.decodeRawResource reads from the stored drawable id.
		owner.previewView.setBitmap(AppUtils.decodeRawResource(this.typeIndex));
	}
}
