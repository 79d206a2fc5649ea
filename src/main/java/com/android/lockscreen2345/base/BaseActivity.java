/*
 * Base for the app's screens: each created activity joins one static list, which
 * finishAllActivities drains to close every tracked screen at once. Pause and resume are also
 * reported to StatisticUtils.
 */
package com.android.lockscreen2345.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.util.ToastHelper;

import java.util.ArrayList;

public abstract class BaseActivity extends MintsBaseActivity {
	/**
	 * Shared by all subclasses. Entries leave on a finishing pause, on destroy or when drained,
	 * and removing an entry that is already gone does nothing.
	 */
	private static final ArrayList<Activity> activeActivities = new ArrayList<Activity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content view is set, which is why TitleBaseActivity calls
		// super.onCreate before installing its layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		activeActivities.add(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPause(this);
		// On pause an activity is only dropped when finishing, so paused but live screens stay in the list.
		if (isFinishing())
			activeActivities.remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activeActivities.remove(this);
	}
	
	protected static void finishAllActivities() {
		while (!activeActivities.isEmpty()) {
			// The entry is removed before finish is called, so the later removals in onPause and
			// onDestroy find nothing left to remove.
			final Activity activity = activeActivities.remove(0);
			if (null != activity){
				activity.finish();
			}
		}
		ToastHelper.cancelToast();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		try {
			super.onSaveInstanceState(outState);
		} catch(Exception e){}
	}
}
