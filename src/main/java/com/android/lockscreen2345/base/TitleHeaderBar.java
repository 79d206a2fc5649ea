/*
 * A title bar view that inflates its own layout and offers left, center and right slots. A view
 * added to the left or center slot hides the default icon and text, or the title, that sit there.
 * The right slot simply gains the view. Each added view gets a fixed id and RelativeLayout params
 * built from its own width and height.
 */
package com.android.lockscreen2345.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public class TitleHeaderBar extends RelativeLayout {

	private RelativeLayout leftContainer;

	private RelativeLayout centerContainer;

	private RelativeLayout rightContainer;

	/**
	 * Fixed ids for added views. Two views added to the same slot share an id, and a lookup by
	 * that id returns only one of them.
	 */
	private static final int LEFT_VIEW_ID = 1;

	private static final int CENTER_VIEW_ID = 2;

	private static final int RIGHT_VIEW_ID = 3;

	private ImageView leftIcon;

	private TextView titleView;

	/**
	 * Target of setLeftText, which TitleBaseActivity uses for the screen title; titleView is only
	 * ever hidden, by addCenterView.
	 */
	private TextView leftText;

	public TitleHeaderBar(Context context) {
		this(context, null);
	}

	public TitleHeaderBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleHeaderBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated with this bar as the root, so the layout's views are already children of the
		// bar when the lookups below run.
		LayoutInflater.from(context).inflate(
				R.layout.mints_base_header_bar_title, this);
		leftContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_left);
		centerContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_center);
		rightContainer = (RelativeLayout) findViewById(R.id.ly_title_bar_right);
		leftIcon = (ImageView) findViewById(R.id.iv_title_bar_left);
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		leftText = (TextView) findViewById(R.id.tv_title_left_bar);
	}

	public final void setLeftText(String title) {
		leftText.setText(title);
	}

	/**
	 * Keeps only the width and height of the view's current params and drops margins and rules. A
	 * view with no params gets wrap-content width and match-parent height.
	 */
	private static RelativeLayout.LayoutParams createLayoutParams(View view) {
		ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
		RelativeLayout.LayoutParams layoutParams = viewLayoutParams == null ? new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT)
				: new RelativeLayout.LayoutParams(viewLayoutParams.width,
						viewLayoutParams.height);
		return layoutParams;
	}

	public final void addLeftView(View view) {
		view.setId(LEFT_VIEW_ID);
		// The default icon and text stay hidden even if the added view is removed later.
		leftIcon.setVisibility(View.GONE);
		leftText.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams = createLayoutParams(view);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftContainer.addView(view, layoutParams);
	}

	public final void addCenterView(View view) {
		view.setId(CENTER_VIEW_ID);
		titleView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams = createLayoutParams(view);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		centerContainer.addView(view, layoutParams);
	}

	public final void addRightView(View view) {
		view.setId(RIGHT_VIEW_ID);
		RelativeLayout.LayoutParams layoutParams = createLayoutParams(view);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightContainer.addView(view, layoutParams);
	}

	public final RelativeLayout getLeftContainer() {
		return leftContainer;
	}

	public final RelativeLayout getCenterContainer() {
		return centerContainer;
	}

	public final RelativeLayout getRightContainer() {
		return rightContainer;
	}

	public final void setLeftClickListener(View.OnClickListener listener) {
		// The whole left container takes the click, not just the icon.
		leftContainer.setOnClickListener(listener);
	}
}
