/*
 * Plays a 50 ms linear scale from 90% to 100% around the view's center and keeps the final size.
 * One instance serves one target at a time, because playPressAnimation first cancels the animation
 * and detaches it from the previous target.
 */
package com.android.lockscreen2345.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public final class PressScaleAnimation extends ScaleAnimation  {
	private View target;

	public PressScaleAnimation() {
		super(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDuration(50);
		setInterpolator(new LinearInterpolator());
		setFillAfter(true);
		setAnimationListener(new PressAnimationListener(this));
	}

	/**
	 * 在目标 view 上播放缩放动画
	 * @param target 执行动画的 view
	 */
	public final void playPressAnimation(View target) {
		cancelAnimation();
		this.target = target;
		target.startAnimation(this);
	}
	final void cancelAnimation() {
		if (target != null) {
			target.setAnimation(null);
			this.cancel();
			target = null;
		}
	}
}
