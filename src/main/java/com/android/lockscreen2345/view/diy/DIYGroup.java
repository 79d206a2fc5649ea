/*
 * Lays out a fixed-size white card with a DIYPreviewView on the left and a DIYSwitchPanel column
 * on the right, and forwards listeners, captions, bitmaps and tab selection to those two children.
 * All sizes are static constants computed once from the smallest screen dimension, so onMeasure
 * ignores the incoming specs. Every constructor calls initViews, so both children exist and the
 * forwarding methods work right after construction.
 */
package com.android.lockscreen2345.view.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.android.lockscreen2345.util.AppUtils;

public class DIYGroup extends ViewGroup {

	static private final int PADDING = AppUtils.dipToPx(15);
	static private final int GAP = AppUtils.dipToPx(10);
	static private final int SPACING = AppUtils.dipToPx(12);

	/**
	 * Worked example with pixel values PADDING 30, GAP 20, SPACING 24 and a smallest screen size
	 * of 720: GROUP_WIDTH 660, INNER_WIDTH 592, SWITCH_WIDTH 112, CONTENT_HEIGHT 480 * 800 / 480 =
	 * 800, GROUP_HEIGHT 840.
	 */
	static private final int GROUP_WIDTH = AppUtils.getMinScreenSize() - (PADDING << 1);
	static private final int INNER_WIDTH = GROUP_WIDTH - (SPACING << 1) - GAP;
	static private final int SWITCH_WIDTH = INNER_WIDTH * 112 / 592;

	static private final int CONTENT_HEIGHT = ((INNER_WIDTH - SWITCH_WIDTH) * 800) / 480;
	static private final int GROUP_HEIGHT = CONTENT_HEIGHT + (GAP << 1);

	private DIYSwitchPanel toggleGroup;
	DIYPreviewView previewView;

	public DIYGroup(Context context) {
		super(context);
		initViews();
	}

	public DIYGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DIYGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		setBackgroundColor(0xffffffff);
		toggleGroup = new DIYSwitchPanel(getContext());
		addView(toggleGroup);
		previewView = new DIYPreviewView(getContext());
		addView(previewView);
	}

	public final void setOnReaddListener(DIYSwitchPanel.OnReaddListener listener) {
		toggleGroup.callback = listener;
	}

	public final void setSelectionListener(DiyPanelView.TabSelectedListener listener) {
		toggleGroup.switchBar.scrollControl.setSelectionListener(listener);
	}

	public static void prepare() {
	}

	public final void setPreviewBitmap(Bitmap bitmap) {
		previewView.setBitmap(bitmap);
	}

	/**
	 * Posts a DelayedTypeSelector to this view's queue for 10 ms later; it hands a bitmap loaded
	 * for type to the preview's setBitmap, which scales it to the preview's size at that moment.
	 */
	public final void selectTypeDelayed(final int type) {
		postDelayed(new DelayedTypeSelector(this, type), 10);
	}

	public final void setPreviewText(String text) {
		previewView.setCaption(text);
	}

	public final void setPreviewType(int layout) {
		previewView.setTypeIndex(layout);
	}

	public final void setPreviewListener(DIYPreviewView.PreviewListener listener) {
		previewView.setListener(listener);
	}

	public final Bitmap getPreviewBitmap() {
		return previewView == null ? null : previewView.renderToBitmap();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int top = GAP, left = GAP;
		// Java evaluates the arguments left to right, so left and top carry each child's right and
		// bottom edges into the next call: with GAP 20 and a 480 px preview, the preview spans x
		// 20..500 and the switch column 524..636, both at y 20..820.
		previewView.layout(left, top, left += previewView.getMeasuredWidth(), top += CONTENT_HEIGHT);
		toggleGroup.layout(left += SPACING, top -= CONTENT_HEIGHT, left += SWITCH_WIDTH, top += CONTENT_HEIGHT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		toggleGroup.measure(MeasureSpec.makeMeasureSpec(SWITCH_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(CONTENT_HEIGHT, MeasureSpec.EXACTLY));
		previewView.measure(MeasureSpec.makeMeasureSpec(INNER_WIDTH - SWITCH_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(CONTENT_HEIGHT, MeasureSpec.EXACTLY));

		setMeasuredDimension(GROUP_WIDTH, GROUP_HEIGHT);
	}

	public final void setScrollIndex(int index) {
		toggleGroup.switchBar.scrollControl.selectTab(index);
	}
}
