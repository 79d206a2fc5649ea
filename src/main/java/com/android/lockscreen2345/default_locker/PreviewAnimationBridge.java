/*
 * Relays preview animation ends to the owning LockScreenPreviewImpl's previewListener, reading the
 * field on each call; while it is null the events are dropped.
 */
package com.android.lockscreen2345.default_locker;

final class PreviewAnimationBridge implements LockScreenPreview.PreviewAnimationCallback {
	final LockScreenPreviewImpl preview;

	PreviewAnimationBridge(LockScreenPreviewImpl preview) {
		this.preview = preview;
	}

	@Override
	public final void onEntryAnimationEnd() {
		if (this.preview.previewListener != null) {
			this.preview.previewListener.onViewAnimationEntryInEnd();
		}
	}

	@Override
	public final void onOutAnimationEnd() {
		if (this.preview.previewListener != null) {
			this.preview.previewListener.onViewAnimationOutInEnd();
		}
	}
}
