/*
 * Handles taps on popup items: it closes the activity's popup first, then passes the tapped view's
 * tag to onMenuItemClick when the tag is a PopupMenu.MenuItem. Any other tag is ignored.
 */
package com.android.lockscreen2345.base;

import android.view.View;

import com.android.lockscreen2345.view.PopupMenu;

final class TitleMenuItemListener implements View.OnClickListener {
	final TitleBaseActivity activity;

	TitleMenuItemListener(TitleBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupMenu.dismiss();
		final Object obj = v.getTag();
		if (null != obj && obj instanceof PopupMenu.MenuItem) {
			activity.onMenuItemClick((PopupMenu.MenuItem) obj);
		}
	}
}
