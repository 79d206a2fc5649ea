/*
 * Receives the DiyPanelView's edge callbacks and passes each flag straight to the enabled state of
 * the scroll bar's down or up button.
 */
package com.android.lockscreen2345.view.diy;

final class ScrollEnableStateListener implements DiyPanelView.EdgeListener {
	final DIYScrollBar owner;

	ScrollEnableStateListener(DIYScrollBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onBottomEdgeChanged(boolean end) {
		owner.downButton.setEnabled(end);
	}

	@Override
	public final void onTopEdgeChanged(boolean start) {
		owner.upButton.setEnabled(start);
	}
}
