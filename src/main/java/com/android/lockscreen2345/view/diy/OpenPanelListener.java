/*
 * Click handler for the scroll bar's add button: hides the scroll bar, shows the button panel,
 * then notifies the panel's OnReaddListener if one is set.
 */
package com.android.lockscreen2345.view.diy;

import android.view.View;

final class OpenPanelListener implements View.OnClickListener {

	final DIYSwitchPanel owner;

	OpenPanelListener(DIYSwitchPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.switchBar.setVisibility(View.GONE);
		owner.panel.setVisibility(View.VISIBLE);
		if (owner.callback != null) {
			owner.callback.onReadd();
		}
	}
}
