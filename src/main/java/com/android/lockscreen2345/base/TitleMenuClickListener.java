/*
 * Opens the header's popup menu when the settings view is tapped. It logs a menu event, builds the
 * activity's popup once with its item and dismiss listeners, then shows the menu anchored to
 * settingView.
 */
package com.android.lockscreen2345.base;

import android.view.View;

import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.PopupMenu;

final class TitleMenuClickListener extends DebouncedClickListener {
	final TitleBaseActivity activity;

	TitleMenuClickListener(TitleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClicked(View v) {
		StatisticUtils.doEvent("menu");
		final View anchorView = activity.settingView;
		if (activity.popupMenu == null) {
			final View.OnClickListener l = new TitleMenuItemListener(activity);
			activity.popupMenu = new PopupMenu(activity, l);
			activity.popupMenu.setOnDismissListener(new TitleMenuDismissListener(activity, anchorView));
		}
		final PopupMenu menu = activity.popupMenu;
		// Width equals right minus left, so xOffset works out to zero and yOffset equals the
		// anchor's top.
		int xOffset = anchorView.getRight() - anchorView.getLeft()
				- anchorView.getWidth();
		int yOffset = anchorView.getBottom() - anchorView.getHeight();
		menu.show(PopupMenu.ITEMS, anchorView, xOffset, yOffset);
	}
}
