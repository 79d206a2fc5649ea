/*
 * Stacks a DIYScrollBar and a DIYButtonPanel at the same top-left corner and shows one at a time:
 * the button panel starts hidden, OpenPanelListener swaps to it from the add button and
 * ClosePanelListener swaps back from the back button. Both the opening click and the re-add button
 * report to the one OnReaddListener held in callback.
 */
package com.android.lockscreen2345.view.diy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.AppUtils;

public final class DIYSwitchPanel extends ViewGroup {

	public interface OnReaddListener {
		void onReadd();
	}

	DIYButtonPanel panel;
	DIYScrollBar switchBar;

	private boolean laidOut = false;
	OnReaddListener callback;

	public DIYSwitchPanel(Context context) {
		super(context);
		switchBar = new DIYScrollBar(getContext());
		addView(switchBar);
		panel = new DIYButtonPanel(getContext());
		addView(panel);

		panel.setVisibility(View.GONE);
		switchBar.addButton.setOnClickListener(new OpenPanelListener(this));
		panel.backButton.setOnClickListener(new ClosePanelListener(this));
		panel.readdButton.setOnClickListener(new ReaddListener(this));
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int zero = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// The scroll bar gets the full specs, while the button panel derives its own height from
		// the width.
		switchBar.measure(widthMeasureSpec, heightMeasureSpec);
		panel.measure(widthMeasureSpec, zero);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout runs once; both children start at 0,0 and keep their measured heights.
		if (!laidOut) {
			laidOut = true;
			t = b - t;
			l = r - l;

			switchBar.layout(0, 0, l, t = switchBar.getMeasuredHeight());
			panel.layout(0, 0, l, t = panel.getMeasuredHeight());
		}
	}

	public final class DIYButtonPanel extends ViewGroup {

		private final int dividerHeight = AppUtils.dipToPx(2);

		DIYLabelButton backButton;
		DIYLabelButton readdButton;

		public DIYButtonPanel(Context context) {
			super(context);
			int color = getResources().getColor(R.color.diy_bg);

			backButton = new DIYLabelButton(getContext(), "返回", R.drawable.diy_back);
			backButton.setBackgroundColor(color);
			addView(backButton);

			readdButton = new DIYLabelButton(getContext(), "重新添加", R.drawable.diy_readd);
			readdButton.setBackgroundColor(color);
			addView(readdButton);
		}

		@Override
		protected final void onLayout(boolean changed, int l, int t, int r, int b) {
			r = r - l;
			b = b - t;
			// Example with width 112 and a 4 px divider: measured height 228, back button at y
			// 0..112 and re-add button at 116..228, with the divider gap between them.
			backButton.layout(0, 0, r, (b - dividerHeight) / 2);
			readdButton.layout(0, (dividerHeight + b) / 2, r, b);
		}

		@Override
		protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			final int size = MeasureSpec.getSize(widthMeasureSpec);
			// Passing the width spec for both is enough, since DIYLabelButton sizes itself square
			// from the width alone.
			readdButton.measure(widthMeasureSpec, widthMeasureSpec);
			backButton.measure(widthMeasureSpec, widthMeasureSpec);

			setMeasuredDimension(size, dividerHeight + ((size << 1)));
		}
	}
}
