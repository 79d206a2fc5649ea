/*
 * Hosts the main screen: a ViewPager fed by HomeFragmentAdapter from a fixed array of four
 * fragments, plus a tab row kept in step by GuideHolder. onCreate builds a one-time dialog, the
 * pager, the title-bar options and the update check. A caller can choose the starting tab through
 * the "index" extra, both at creation and when a new intent arrives. Leaving by Back takes two
 * presses within two seconds, and the title bar can be switched between an add/delete bar and an
 * ok/cancel bar.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.storage.PrefsHelper;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.utils.Utils;
import com.android.lockscreen2345.view.CustomDialog;
import com.umeng.update.UmengUpdateAgent;

/**
 * 主页面
 * 
 */
public class HomeActivity extends TitleActivity {
	ViewPager viewPager;
	GuideHolder guideHolder;
	CustomDialog exitDialog;
	Button sureButton, cancelButton;
	Fragment[] fragments;
	LinearLayout titleBarOpts = null, titleBarResult = null;
	private long lastBackTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_layout, null);
		sureButton = (Button) view.findViewById(R.id.dialog_sure);
		cancelButton = (Button) view.findViewById(R.id.dialog_cancel);
		exitDialog = new CustomDialog(this, view);
		
		// The flag is cleared only when the dialog is actually shown. On MIUI it stays true, so
		// the check repeats on each creation but never shows the dialog.
		if(PrefsHelper.getBoolean("is_first_show_dialog", true)) {
			if(!Utils.isMiui())  //是小米系列,就不显示该窗口
			{
				exitDialog.show();
				PrefsHelper.putBoolean("is_first_show_dialog", false);
			}
		}
		
		sureButton.setOnClickListener(new SureClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		guideHolder = new GuideHolder();

		viewPager = (ViewPager) findViewById(R.id.view_page);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// The array must exist before handleIntent runs below, because handleIntent bounds the
		// index by fragments.length.
		fragments = new Fragment[] { new WallCategoryFragment(),
				new MyWallpaperFragment(), new TodayNewsFragment(),
				new ScreenLockListFragment() };

		HomeFragmentAdapter adapter = new HomeFragmentAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		handleIntent(getIntent());
		setTitleIcon(-1, R.drawable.icon);
		addTitleBarOpts();
		setSettingAction();
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.update(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * A missing extra gives -1, and any index outside 0..3 is ignored. For example, index 2 jumps
	 * straight to the third tab with no scroll animation.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			int index = intent.getIntExtra("index", -1);
			if (index >= 0 && index < fragments.length)
				viewPager.setCurrentItem(index, false);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
		case KeyEvent.ACTION_UP:
			break;
		// Only the key-down of Back is consumed here. Key-up events and all other keys go to the
		// default dispatch.
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				long current = System.currentTimeMillis();

				// lastBackTime starts at 0, so the first press always shows the toast. A press at
				// t then one at t+1500 exits, because 1500 ≤ 2000. A second press at t+2500 counts
				// as a new first press.
				if (current - lastBackTime > 2000) {
					lastBackTime = current;
					ToastHelper.showShort(R.string.home_exit_app);
					return true;
				} else {
					onExitApp();
					return true;
				}
			}
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Owns the tab views in the guide_layout_id row and remembers which one is selected in
	 * currentIndex.
	 */
	final class GuideHolder {
		private View[] guideViews;
		private int currentIndex = 0;

		public GuideHolder() {
			initGuide();
		}

		private void initGuide() {
			// built before the fragments exist, so the tab count is fixed here
			guideViews = new View[4];
			GuideClickListener listener = new GuideClickListener(this);
			final int icons[] = { R.drawable.home_catogery,
					R.drawable.home_paper, R.drawable.home_offer,
					R.drawable.home_lock };
			final int texts[] = { R.string.home_catogery, R.string.home_paper,
					R.string.home_off, R.string.home_lock, };
			ViewGroup group = (ViewGroup) findViewById(R.id.guide_layout_id);
			for (int i = 0; i < guideViews.length; i++) {
				guideViews[i] = group.getChildAt(i);
				((ImageView) guideViews[i].findViewById(R.id.image))
						.setImageResource(icons[i]);
				((TextView) guideViews[i].findViewById(R.id.text))
						.setText(texts[i]);
				// Gives each tab view its position as its id, replacing any id set in the layout.
				guideViews[i].setId(i);
				guideViews[i].setOnClickListener(listener);
			}
			// currentIndex is already 0, so selectTab takes the no-change branch and only marks
			// the view selected. That is why the statistic is reported explicitly on the next
			// line.
			selectTab(0);
			StatisticUtils.onTabSelected(0);
		}

		/**
		 * Returns true only when the tab changes. From tab 0, selectTab(2) reports 2, deselects
		 * view 0, selects view 2 and returns true. Calling selectTab(2) again only makes sure view
		 * 2 is selected and returns false.
		 */
		final boolean selectTab(int index) {
			if (index == currentIndex) {
				if (!guideViews[index].isSelected())
					guideViews[index].setSelected(true);
				return false;
			} else {
				StatisticUtils.onTabSelected(index);
				guideViews[currentIndex].setSelected(false);
				currentIndex = index;
				guideViews[currentIndex].setSelected(true);
				return true;
			}
		}
	}

	/**
	 * Hands out the prebuilt instances from fragments instead of creating new ones, so the count
	 * and order follow that array.
	 */
	private final class HomeFragmentAdapter extends FragmentPagerAdapter {
		public HomeFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			return fragments.length;
		}

		@Override
		public final Fragment getItem(int index) {
			return fragments[index];
		}
	}

	final void addTitleBarOpts() {
		// The options bar is inflated and wired only once, then cached. Each call re-adds that
		// same cached view to mBarDOLayout.
		if (titleBarOpts == null) {
			titleBarOpts = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.title_bar_opt, null);
			View add = titleBarOpts.findViewById(R.id.bar_add_id);
			View delete = titleBarOpts.findViewById(R.id.bar_delete_id);
			TitleBarClickListener l = new TitleBarClickListener(this, add,
					delete);
			add.setOnClickListener(l);
			delete.setOnClickListener(l);
		}
		mBarDOLayout.addView(titleBarOpts);
	}

	// swaps the add/delete title bar for the ok/cancel one
	static void showResultBar(HomeActivity activity) {
		// The options bar is removed and the action area hidden before the cached ok/cancel bar is
		// added. The ok view is passed to the listener along with the activity.
		activity.mBarDOLayout.removeView(activity.titleBarOpts);
		activity.mBarActionLayout.setVisibility(View.GONE);
		if (activity.titleBarResult == null) {
			activity.titleBarResult = (LinearLayout) LayoutInflater.from(
					activity).inflate(R.layout.title_bar_result, null);
			View ok = activity.titleBarResult.findViewById(R.id.bar_ok_id);
			View cancel = activity.titleBarResult
					.findViewById(R.id.bar_cancle_id);
			ResultBarClickListener l = new ResultBarClickListener(activity,
					ok);
			ok.setOnClickListener(l);
			cancel.setOnClickListener(l);
		}
		activity.mBarDOLayout.addView(activity.titleBarResult);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both checks run on every return to the screen, not just at creation.
		Utils.checkState(this);
		Utils.checkSettings(this);
	}

}
