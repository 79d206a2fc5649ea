/*
 * Lets a caller create and show views by action string and read plugin params. ViewCallbackData
 * wraps a parent FrameLayout and a listener. showModeView replaces every child of that parent with
 * one mode view and makes the parent visible. Once a mode view has been shown, the built-in
 * ModeViewCallack's onFinish empties and hides the parent again. The listener interface carries
 * secure-code results and animation start and end events.
 */
package com.android.lockscreen.plugin.framework.inf;

import android.view.View;
import android.widget.FrameLayout;

public interface ViewCallbackService {

	/** 显示设置视图的标记 */
	String TAG_SHOW_VIEW_FOR_SETTING = "show_setting_view";

	View createView(String action);

	void showView(ViewCallbackData viewData, String action);

	Bundle.PluginParams getPluginParams();

	public static class ViewCallbackData {

		private FrameLayout parent;
		public ViewCallbackListener listener;
		public String secureCode;
		private ModeViewCallack modeViewCallack;
		View modeView;

		public ViewCallbackData(ViewCallbackListener viewCallbackListener,
				FrameLayout contentView) {
			this.listener = viewCallbackListener;
			this.parent = contentView;

			this.modeViewCallack = new ModeViewCallack() {

				@Override
				public void onFinish() {
					// Guards against onFinish arriving before any showModeView, while modeView is
					// still null.
					if (modeView != null) {
						removeView(modeView);
					}
				}

			};

		}

		public void setSecureCode(String secureCode) {
			this.secureCode = secureCode;
		}

		public interface ModeViewCallack {

			public void onFinish();
		}

		public ModeViewCallack getModeViewCallack() {
			return modeViewCallack;
		}

		public void showModeView(View modeView) {
			this.modeView = modeView;
			parent.removeAllViews();
			parent.addView(modeView);
			parent.setVisibility(View.VISIBLE);
		}

		final void removeView(View child) {
			parent.removeView(child);
			// removeAllViews after removeView also drops any other children, so the parent is
			// empty before it is hidden.
			parent.removeAllViews();
			parent.setVisibility(View.GONE);
		}
	}

	interface ViewCallbackListener {

		void onSecureCodeCallback(String secureCode);

		void onViewCallback(boolean isSecureSucc);

		void onViewAnimationEntryInStart();

		void onViewAnimationEntryInEnd();

		void onViewAnimationOutInStart();

		void onViewAnimationOutInEnd();
	}
}
