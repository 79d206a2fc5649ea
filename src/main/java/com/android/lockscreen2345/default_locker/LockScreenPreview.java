/*
 * Builds a two-image lock screen preview and slides it in or out with paired animations.
 * createView must run first: it loads the four animations, inflates the layout and finds both
 * images, so calling playInAnimation or playOutAnimation before it fails on null fields. Only the
 * top animations carry listeners, so the callback learns of the end of the in and out moves
 * through the cover image's animation; the lock image's animations report nothing.
 */
package com.android.lockscreen2345.default_locker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.lockscreen2345.R;

public final class LockScreenPreview {
	private ImageView lockImage;
	private ImageView coverImage;
	private View rootView;
	private Animation bottomInAnimation;
	private Animation topInAnimation;
	private Animation bottomOutAnimation;
	private Animation topOutAnimation;

	/**
	 * Read directly by the two end listeners; it may stay null, and they then do nothing.
	 */
	PreviewAnimationCallback callback;

	/**
	 * Gives both end listeners empty start and repeat handlers, so each only supplies
	 * onAnimationEnd.
	 */
	static abstract class AnimationListenerBase implements Animation.AnimationListener {
		private AnimationListenerBase() {
		}

		AnimationListenerBase(byte marker) {
			this();
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// 动画开始
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// 动画重新播放
		}
	}

	public final void playOutAnimation() {
		coverImage.startAnimation(topOutAnimation);
		lockImage.startAnimation(bottomOutAnimation);

	}

	public final void playInAnimation() {
		lockImage.startAnimation(bottomInAnimation);
		coverImage.startAnimation(topInAnimation);

	}

	public final View createView(Context context) {
		topInAnimation = AnimationUtils.loadAnimation(context, R.anim.detail_top_in);
		bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.detail_bottom_in);
		Animation.AnimationListener showAnimationEndListener = new ShowAnimationEndListener(this);
		topInAnimation.setAnimationListener(showAnimationEndListener);

		topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.detail_top_out);
		bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.detail_bottom_out);
		Animation.AnimationListener hideAnimationEndListener = new HideAnimationEndListener(this);
		topOutAnimation.setAnimationListener(hideAnimationEndListener);

		// Inflated with no parent, so the caller must add the returned view to its own hierarchy.
		rootView = LayoutInflater.from(context).inflate(R.layout.default_locker_preview_layout, null);
		coverImage = (ImageView) rootView.findViewById(R.id.cover_plugin);
		lockImage = (ImageView) rootView.findViewById(R.id.lock_plugin);
		coverImage.setImageResource(R.drawable.default_locker_preview_time);
		lockImage.setImageResource(R.drawable.default_locker_preview_type);
		return rootView;
	}

	public final void setCallback(PreviewAnimationCallback callback) {
		this.callback = callback;
	}

	public interface PreviewAnimationCallback {
		public abstract void onEntryAnimationEnd();

		public abstract void onOutAnimationEnd();
	}
}
