package com.android.lockscreen2345.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * When the settings menu closes, the feedback dot on its anchor is shown again if a reply is
 * still unread.
 */
final class TitleMenuDismissListener implements PopupWindow.OnDismissListener {
	final TitleBaseActivity activity;
	private final View anchorView;

	TitleMenuDismissListener(TitleBaseActivity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}

	@Override
	public final void onDismiss() {
		if (anchorView != null) {
			activity.checkFeedbackDot();
		}
	}
}
