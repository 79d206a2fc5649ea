/*
 * Builds a vertical control column: an up arrow, a DiyPanelView and a down arrow spaced in the
 * upper part, with a square add button at the bottom. The arrows move the DiyPanelView through
 * ScrollUpListener and ScrollDownListener, and ScrollEnableStateListener sets the arrows' enabled
 * state from its edge events; the up arrow starts disabled. onMeasure computes the spare height
 * that onLayout spreads as gaps.
 */
package com.android.lockscreen2345.view.diy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public final class DIYScrollBar extends ViewGroup {

	private static final int DIVIDER_SIZE = AppUtils.dipToPx(2);

	private boolean laidOut = false;
	ImageView upButton;
	ImageView downButton;
	ImageView addButton;

	DiyPanelView scrollControl;
	private int remainingHeight = 0;

	public DIYScrollBar(Context context) {
		super(context);
		addButton = new ImageView(getContext());
		addView(addButton);

		upButton = new ImageView(getContext());
		upButton.setEnabled(false);
		addView(upButton);

		downButton = new ImageView(getContext());
		downButton.setEnabled(true);
		addView(downButton);

		upButton.setOnClickListener(new ScrollUpListener(this));
		downButton.setOnClickListener(new ScrollDownListener(this));

		scrollControl = new DiyPanelView(getContext());
		addView(scrollControl);
		scrollControl.setEdgeListener(new ScrollEnableStateListener(this));
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Images are reassigned on every attach, after onDetachedFromWindow has handed these views
		// to ImageRecycler.
		addButton.setImageResource(R.drawable.diy_add);
		upButton.setImageResource(R.drawable.diy_up);
		downButton.setImageResource(R.drawable.diy_down);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ImageRecycler.recycleViews(upButton, downButton, addButton);
		CommonTools.forceGc();
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are positioned only on the first layout pass; later passes, even with a new
		// size, leave them where they are.
		if (!laidOut) {
			laidOut = true;
			final int height = b - t;
			r = r - l;

			// Gaps of one sixth above the up arrow, one third below it and one sixth below the
			// DiyPanelView use two thirds of the spare height; the rest lies between the down
			// arrow and the add button. Example: spare 120 gives gaps 20, 40 and 20.
			t = (remainingHeight / 6);
			b = t + upButton.getMeasuredHeight();
			upButton.layout(0, t, r, b);

			t = b + (remainingHeight / 3);
			b = t + scrollControl.getMeasuredHeight();
			scrollControl.layout(0, t, scrollControl.getMeasuredWidth(), b);

			t = b + (remainingHeight / 6);
			b = t + downButton.getMeasuredHeight();
			downButton.layout(0, t, r, b);

			// the add button sits at the bottom of the bar
			r = addButton.getMeasuredHeight();
			// r and l are reused to hold the add button's measured height and width; it is inset
			// by DIVIDER_SIZE from the left and ends at the bar's bottom.
			t = height - r;
			l = addButton.getMeasuredWidth();
			addButton.layout(DIVIDER_SIZE, t, DIVIDER_SIZE + l, height);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int size = MeasureSpec.getSize(widthMeasureSpec);
		remainingHeight = MeasureSpec.getSize(heightMeasureSpec);

		final int zero = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		upButton.measure(widthMeasureSpec, zero);
		remainingHeight -= upButton.getMeasuredHeight();

		downButton.measure(widthMeasureSpec, zero);
		remainingHeight -= downButton.getMeasuredHeight();

		scrollControl.measure(widthMeasureSpec, zero);
		remainingHeight -= scrollControl.getMeasuredHeight();

		final int exactly = MeasureSpec.makeMeasureSpec(size - DIVIDER_SIZE, MeasureSpec.EXACTLY);
		addButton.measure(exactly, exactly);
		// The add button is square at the width minus DIVIDER_SIZE, but a full width is taken off
		// the spare height for it; a negative result is clamped to 0.
		remainingHeight -= size;

		if (remainingHeight < 0) {
			remainingHeight = 0;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
