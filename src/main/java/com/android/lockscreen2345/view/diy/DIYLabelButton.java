/*
 * Draws a square button with an image above a single-line white caption, the pair centred
 * vertically with equal gaps. Both children copy the parent's drawable state, so pressed or
 * enabled styling set on the button reaches them too.
 */
package com.android.lockscreen2345.view.diy;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public final class DIYLabelButton extends ViewGroup {

	private ImageView icon;
	private TextView label;

	public DIYLabelButton(Context context, String caption, int imgRes) {
		super(context);
		label = new TextView(getContext());
		label.setText(caption);
		label.setGravity(Gravity.CENTER);
		label.setSingleLine();
		label.setDuplicateParentStateEnabled(true);
		label.setTextSize(11f);
		label.setTextColor(0xffffffff);
		addView(label);
		icon = new ImageView(getContext());
		icon.setImageResource(imgRes);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		icon.setDuplicateParentStateEnabled(true);
		addView(icon);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ImageRecycler.recycleViews(icon);
		CommonTools.forceGc();
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		final int iconHeight = icon.getMeasuredHeight();
		final int textHeight = label.getMeasuredHeight();
		// Leftover height is split into three equal gaps: above the icon, between icon and
		// caption, and below. Example: height 100, icon 40, caption 20 gives a gap of 13, the icon
		// at y 13..53 and the caption at 66..86. With no leftover the pair stacks from the top.
		int offsetY = (b - t - iconHeight - textHeight);
		if (offsetY > 0) {
			offsetY = offsetY / 3;
		} else {
			offsetY = 0;
		}
		// icon.layout
		final int imageWidth = icon.getMeasuredWidth();
		b = offsetY + iconHeight;
		l = (width - imageWidth) / 2;
		r = (imageWidth + width) / 2;
		icon.layout(l, offsetY, r, b);
		// label.layout
		t = offsetY + b;
		b = t + textHeight;
		label.layout(0, t, width, b);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The button is made square from the width spec; the caption is measured at that width and
		// the icon at its own intrinsic size.
		final int size = MeasureSpec.getSize(widthMeasureSpec);
		final int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		label.measure(widthMeasureSpec, spec);
		icon.measure(spec, spec);
		setMeasuredDimension(size, size);
	}
}
