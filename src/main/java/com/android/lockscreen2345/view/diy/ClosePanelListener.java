/*
 * Click handler for the button panel's back button: shows the DIYSwitchPanel's scroll bar again
 * and hides the button panel.
 */
package com.android.lockscreen2345.view.diy;

import android.view.View;

final class ClosePanelListener implements View.OnClickListener {

	final DIYSwitchPanel owner;

	ClosePanelListener(DIYSwitchPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.switchBar.setVisibility(View.VISIBLE);
		owner.panel.setVisibility(View.GONE);
	}
}
