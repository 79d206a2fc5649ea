/*
 * Consumes touches on the lock container only while it holds at least one child view, so a shown
 * lock preview swallows input; touches on any other view are not consumed.
 */
package com.android.lockscreen2345.activity;

import android.view.MotionEvent;
import android.view.View;

import com.android.lockscreen2345.R;

final class ContainerTouchListener implements View.OnTouchListener {

	final ScreenLockDetailActivity activity;

	ContainerTouchListener(ScreenLockDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		boolean flag = false;
		switch (view.getId()) {
		case R.id.lockContainer:
			if (activity.lockContainer.getChildCount() > 0) {
				flag = true;
			} else {
				flag = false;
			}
			break;
		}
		return flag;
	}
}
