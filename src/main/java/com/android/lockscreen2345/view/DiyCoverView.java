/*
 * Wraps a given content view in a square frame with a cover image laid over it, used to show a
 * checked state. The content is inset by PADDING on every side, while the cover fills the whole
 * square. setChecked pushes the selected state to both this view and the cover so that the cover
 * drawable can react. The cover drawable is set on each attach and handed to ImageRecycler on
 * detach.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public final class DiyCoverView extends ViewGroup  {
	private static final int PADDING = AppUtils.dipToPx(2f);// 选中边框的宽度
	private int coverRes = -1;
	private boolean checked = false;
	private View content;
	private ImageView coverImage;

	public DiyCoverView(final Context context, final View content) {
		super(context);
		this.content = content;
		addView(this.content);
		this.coverImage = new ImageView(getContext());
		this.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Lets the cover follow the parent's pressed and other drawable states.
		this.coverImage.setDuplicateParentStateEnabled(true);
		this.coverImage.setBackgroundColor(0);
		// Added after the content, so it is drawn above it.
		this.addView(this.coverImage);
	}

	public final void setChecked(final boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			setSelected(checked);
			this.coverImage.setSelected(checked);
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		coverRes = R.drawable.diy_cover;
		this.coverImage.setImageDrawable(getResources().getDrawable(coverRes));
		setChecked(checked);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ImageRecycler.recycleViews(this.coverImage);
		CommonTools.forceGc();
	}

	@Override
	protected final void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		final int mode = MeasureSpec.getMode(widthMeasureSpec);
		// Sizing is square and the height spec is ignored. With no width limit, the size is the
		// content's natural width plus PADDING on both sides; otherwise it is the spec's width.
		// For example, with PADDING 4 px and content 100 px wide under UNSPECIFIED, the view is
		// 108 px square and the content is measured at 100 by 100.
		final int wh = PADDING << 1;
		switch (mode) {
		case MeasureSpec.UNSPECIFIED:
			final int v = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			this.content.measure(v, v);
			width = this.content.getMeasuredWidth() + wh;
			break;
		default:
			break;
		}
		final int m = MeasureSpec.makeMeasureSpec(width - wh,
				MeasureSpec.EXACTLY);
		this.content.measure(m, m);
		final int mm = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		this.coverImage.measure(mm, mm);
		setMeasuredDimension(width, width);
	}

	@Override
	protected final void onLayout(final boolean changed, final int l,
			final int t, final int r, final int b) {
		final int w = r - l;
		final int h = b - t;
		this.content.layout(PADDING, PADDING, w - PADDING, h - PADDING);
		this.coverImage.layout(0, 0, w, h);
	}
}
