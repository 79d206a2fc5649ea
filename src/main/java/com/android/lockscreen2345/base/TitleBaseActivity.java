/*
 * Builds a screen with a TitleHeaderBar above a content frame, and sends subclass content into
 * that frame. Overridable hooks pick the header's left behaviour: a back button, a settings view
 * that opens a popup menu, or a hidden area. Popup item taps come back through onMenuItemClick. A
 * loading overlay added by showLoading blocks all key input until hideLoading runs.
 */
package com.android.lockscreen2345.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.FeedBackActivity;
import com.android.lockscreen2345.activity.SettingsActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.view.CustomLoading;
import com.android.lockscreen2345.view.PopupMenu;

public abstract class TitleBaseActivity extends BaseActivity {
	private TitleHeaderBar header;
	private FrameLayout contentFrame;
	/**
	 * Package-private so TitleMenuClickListener can anchor the popup to it; it stays null unless
	 * the settings branch of onCreate ran.
	 */
	View settingView;
	private final View.OnClickListener backListener = new TitleBackClickListener(
			this);;
	/**
	 * Created by TitleMenuClickListener on the first tap and reused after that.
	 */
	PopupMenu popupMenu;
	/**
	 * True between showLoading and hideLoading; while it is set, dispatchKeyEvent consumes every
	 * key.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the Activity version directly, because this class's own setContentView adds into
		// contentFrame, which is still null at this point.
		super.setContentView(R.layout.mints_base_content_frame_with_title_header);
		// contentFrame must be set before a subclass calls setContentView, so subclasses must call
		// it after super.onCreate.
		contentFrame = getContentFrame();
		header = getHeaderBar();
		// With the default hooks the left area becomes a back button. The settings view appears
		// only when showBackButton is false and showSettingsMenu is true. When both are false the
		// left area is hidden but still takes up space.
		if (showHeader()) {
			if (showBackButton()) {
				header.setLeftClickListener(backListener);
			} else if (showSettingsMenu()) {
				// A view can have only one parent, so an existing settingView is detached from the
				// right container before addRightView adds it again.
				if(settingView == null){
					settingView = LayoutInflater.from(this).inflate(
							R.layout.title_setting, null);
					settingView
							.setOnClickListener(new TitleMenuClickListener(this));
				} else {
					((RelativeLayout) header.getRightContainer()).removeView(settingView);
				}
				addRightView(settingView);
			} else {
			   header.getLeftContainer().setVisibility(View.INVISIBLE);
			}
		} else {
			header.setVisibility(View.GONE);
		}
	}

	/**
	 * The header's back area closes the screen.
	 */
	protected void goBack() {
		finish();
	}

	protected final TitleHeaderBar getHeaderBar() {
		return (TitleHeaderBar) findViewById(R.id.mints_content_frame_title_header);
	}

	private FrameLayout getContentFrame() {
		return (FrameLayout) findViewById(R.id.mints_content_frame_content);
	}

	protected boolean showHeader() {
		return true;
	}

	protected boolean showBackButton() {
		return true;
	}

	protected boolean showSettingsMenu() {
		return false;
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated with no parent, so its root layout attributes are not applied;
		// setContentView(View) then sizes it to match its parent.
		setContentView(LayoutInflater.from(TitleBaseActivity.this).inflate(
				layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// Adds rather than replaces, so a second call stacks another view in the frame.
		contentFrame.addView(view,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public final RelativeLayout getRightContainer() {
		return header.getRightContainer();
	}

	protected final RelativeLayout getCenterContainer() {
		return header.getCenterContainer();
	}
	protected final void addRightView(View view) {
		header.addRightView(view);
	}
	public final void removeRightView(View view) {
		header.getRightContainer().removeView(view);
	}
	public final void removeCenterView(View view) {
		header.getCenterContainer().removeView(view);
	}
	protected final void applyHeaderLinkColor() {
		header.setBackgroundResource(R.color.app_link_color);
	}

	protected final void addCenterView(View view) {
		header.addCenterView(view);
	}

	protected final void addLeftView(View view) {
		header.addLeftView(view);
	}

	protected final void setTitleRes(int resid) {
		setTitle(getString(resid));
	}

	protected final void setTitle(String title) {
		header.setLeftText(title);
	}

	public final void onMenuItemClick(PopupMenu.MenuItem item) {
		final Intent intent = new Intent();
		// Settings opens SettingsActivity. FeedBack opens FeedBackActivity, and if the stored
		// feedback flag is 1 it resets the flag to 0, hides the red dot and refreshes the menu.
		// Any other item starts nothing.
		if (PopupMenu.MenuItem.Setting == item) {
			StatisticUtils.doEvent("menu_setting");
			intent.setClass(this, SettingsActivity.class);
		} else if (PopupMenu.MenuItem.FeedBack == item) {
			StatisticUtils.doEvent("menu_feedback");
			if(WeatherPrefs.getInt("feedback_bool_newest_key", 0) == 1){
				WeatherPrefs.putInt("feedback_bool_newest_key",0);
				if(settingView != null){
					settingView.findViewById(R.id.feedback_dot_setting).setVisibility(View.GONE);
				}
				if(popupMenu != null){
					popupMenu.refresh();
				}
			}
			intent.setClass(this, FeedBackActivity.class);
		} else {
			return;
		}
		startActivity(intent);
	}

	/**
	 * 是否显示更新的红点
	 */
	public final boolean checkFeedbackDot() {
		// The flag is read on every call. The dot is shown only when settingView exists, but the
		// return value depends on the flag alone.
		if (WeatherPrefs.getInt("feedback_bool_newest_key", 0) == 1) {
			if (settingView != null) {
				View feedBackDot = settingView.findViewById(R.id.feedback_dot_setting);
				feedBackDot.setVisibility(View.VISIBLE);
				if (popupMenu != null && popupMenu.isShowing()) {
					popupMenu.refresh();
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public final void showLoading() {
		// Reuses a view that already carries the progress id; otherwise it adds a CustomLoading
		// that fills the frame and is centred.
		View child = getContentFrame().findViewById(R.id.progress);
		if (null == child) {
			child = new CustomLoading(this);
			final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			child.setLayoutParams(layoutParams);
			getContentFrame().addView(child);
		}
		try {
			// Raises the overlay above content views that were added after it.
			child.bringToFront();
		} catch (Exception e){
			
		}
		loading = true;
	}

	public final void hideLoading() {
		// Does nothing unless showLoading ran, so an unmatched call has no effect.
		if (loading) {
			View child = getContentFrame().findViewById(R.id.progress);
			if (child != null) {
				getContentFrame().removeView(child);
			}
			loading = false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While loading, every key is consumed, back included, so the user cannot leave the screen
		// until hideLoading runs.
		if (loading) {
			return true;
		}
		// Back finishes the screen on key down without calling goBack, so overriding goBack
		// changes only the header button.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
