/*
 * Base for the lock screen activities. setContentView wraps the subclass layout in a frame with a
 * battery indicator. Then it either makes that frame the content view or, when the normal lock
 * screen is off and the API is 14 or up, hands it to LockViewHelper to attach and show.
 * findViewById searches that frame, so lookups work in both modes. The frame's pull-down panel and
 * optional slide layout get listeners, and a lock engine listener is added there and removed in
 * onDestroy. Back is swallowed, and finish unlocks every layer before closing.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.lockscreen.view.BatteryView;
import com.android.lockscreen2345.preference.PreferenceHelper;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.android.lockscreen2345.utils.Utils;
import com.android.lockscreen2345.view.LockViewHelper;
import com.android.lockscreen2345.view.SlideViewLayout;
import com.android.lockscreen2345.weather.PanelDownView;
import com.taltatro.engine.lock.LockEngine;
import com.taltatro.engine.lock.LockListener;

public class LockScreenBaseActivity extends BaseActivity {
	public static final String TAG = LockScreenBaseActivity.class
			.getSimpleName();
	private View rootLayout;
	private SlideViewLayout slideLayout;
	public BatteryView batteryView;

	LockViewHelper lockHelper;

	private com.android.lockscreen2345.lockscreen.LockScreenManager2 lockManager;

	public PanelDownView panelDownView;

	private int resumeCount = 0;

		@Override
	public void onAttachedToWindow() {
		// Below API 14 the window is typed as a keyguard window before it attaches.
		if (Build.VERSION.SDK_INT < 14) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarFlag = PreferenceHelper.getInt("enable_statusbar_value", 1);
		// Full screen unless the stored flag is 1 (the default), which keeps the status bar.
		Utils.setFullScreen(this, 1 == statusBarFlag ? false : true);
		lockManager = com.android.lockscreen2345.lockscreen.LockScreenManager2.getInstance();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		resumeCount++;
	}

	@Override
	public void setContentView(int layoutID) {
		// Inflated without a parent and passed on, so every layout gets the same wrapping.
		setContentView(View.inflate(this, layoutID, null));
	}

	@Override
	public void setContentView(View view) {
		FrameLayout fl_main = (FrameLayout) View.inflate(this,
				R.layout.activity_lock_base, null);
		// Index 0 keeps the subclass content under the battery view added next.
		fl_main.addView(view, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		BatteryView battery= (BatteryView) View.inflate(this, R.layout.view_battery, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.rightMargin = (int) getResources().getDimension(R.dimen.battery_space);
		lp.topMargin = (int) getResources().getDimension(R.dimen.battery_space);
		fl_main.addView(battery, lp);
		this.batteryView  = battery;
		rootLayout = fl_main;

		// Normal mode uses the activity's own window; otherwise LockViewHelper shows the frame and
		// the activity's content view stays unset.
		if (Utils.useNormalLockScreen() || Build.VERSION.SDK_INT < 14) {
			// 普通锁屏
			super.setContentView(rootLayout);
		} else {
			// 新锁屏
			lockHelper = new LockViewHelper(this);
			lockHelper.attach(rootLayout);
			lockHelper.show();
		}

		try {
			slideLayout = (SlideViewLayout) findViewById(R.id.slide);
		} catch (Exception e) { // sliding view 不存在
		}

		if (slideLayout != null) {
			slideLayout.setOnUnlockListener(new SlideUnlockListener(this));
			slideLayout.setOnStateListener(new SlideStateListener(this));
		}
		panelDownView = (PanelDownView) findViewById(R.id.container);

		// The wrapping layout must contain panelDownView, since the lifecycle methods call it; it
		// is told whether a slide layout is present.
		panelDownView.setSlideEnabled((slideLayout != null));
		panelDownView.setOnStateListener(new PanelStateListener(this));

		panelDownView.setOnActionListener(new PanelActionListener(this));

		LockEngine.getInstance(getApplicationContext()).addLockListener(lockListener);
	}
	
	/**
	 * rootLayout is set only in setContentView, so lookups need that call first.
	 */
	@Override
	public View findViewById(int resid) {
		return rootLayout.findViewById(resid);
	}

	private LockListener lockListener = new EngineLockListener(this);
	/**选中状态栏的标记，1 选中， 其他 未选中*/
	private int statusBarFlag;
	@Override
	protected void onRestart() {
		super.onRestart();
		panelDownView.restart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		panelDownView.pause();
		super.onPause();

		// The slide layout goes back to its start position whenever the screen leaves the
		// foreground.
		if (slideLayout != null) {
			slideLayout.reset();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (panelDownView != null) {
			panelDownView.destroy();
		}

		LockEngine.getInstance(getApplicationContext()).removeLockListener(lockListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves the lock screen; other keys get default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;
            default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// Every finish counts as an unlock: onUnLocked runs, the overlay is dismissed and the lock
		// engine unlocks before the activity closes.
		Utils.onLockFinished();
		onUnLocked();
		if (lockHelper != null) {
			lockHelper.dismiss();
		}
		LockEngine.getInstance(getApplicationContext()).unlock();
		super.finish();
	}

	@Override
	public void onUnLocked() {
		lockManager.onUnlock();
		StatisticUtils.countUnlock();

	}

}
