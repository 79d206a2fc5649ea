/*
 * Click handler for the scroll bar's down button, moving its DiyPanelView to the next tab.
 */
package com.android.lockscreen2345.view.diy;

import android.view.View;

final class ScrollDownListener implements View.OnClickListener {

	final DIYScrollBar owner;

	ScrollDownListener(DIYScrollBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.scrollControl.scrollToNextTab();
	}
}
