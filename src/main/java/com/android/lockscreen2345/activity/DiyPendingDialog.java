package com.android.lockscreen2345.activity;

import com.callback.ResultCallback;
import com.common.PendingDialog;

/**
 * Pending dialog of the DIY screen's save and share: when the share has been handed on and the
 * dialog is dismissed, the DIY screen closes, as it does after a plain save.
 */
final class DiyPendingDialog extends PendingDialog {
	private final ResultCallback callback;

	DiyPendingDialog(DIYActivity activity) {
		super(activity);
		callback = new FinishCallback(activity);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		callback.onResult(true);
	}
}
