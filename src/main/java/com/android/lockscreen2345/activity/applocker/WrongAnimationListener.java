package com.android.lockscreen2345.activity.applocker;

import android.view.animation.Animation;

/**
 * Clears the wrong entry once the shake has played.
 */
final class WrongAnimationListener implements Animation.AnimationListener {
	final NumberPwdActivity activity;

	WrongAnimationListener(final NumberPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.clearInput();
	}
}
