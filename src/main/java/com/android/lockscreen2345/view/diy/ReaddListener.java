/*
 * Click handler for the re-add button; forwards the click to the DIYSwitchPanel's OnReaddListener
 * when one has been set.
 */
package com.android.lockscreen2345.view.diy;

import android.view.View;

final class ReaddListener implements View.OnClickListener {

	final DIYSwitchPanel owner;

	ReaddListener(DIYSwitchPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.callback != null) {
			owner.callback.onReadd();
		}
	}
}
