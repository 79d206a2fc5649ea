/*
 * Click handler for the scroll bar's up button, moving its DiyPanelView to the previous tab.
 */
package com.android.lockscreen2345.view.diy;

import android.view.View;

final class ScrollUpListener implements View.OnClickListener {
	final DIYScrollBar owner;

	ScrollUpListener(DIYScrollBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.scrollControl.scrollToPreviousTab();
	}
}
