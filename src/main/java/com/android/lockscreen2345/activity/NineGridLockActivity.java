/*
 * Pattern lock screen: its grid layout goes through the base class's wrapping, pattern input goes
 * to PatternInputListener, and the grid view is released in onDestroy.
 */
package com.android.lockscreen2345.activity;

import android.os.Bundle;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.utils.PatternHelper;
import com.android.lockscreen2345.view.LockPatternView;

public class NineGridLockActivity extends LockScreenBaseActivity {
	PatternHelper patternHelper;
	LockPatternView lockPatternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_lock_ninegrid);
		patternHelper = new PatternHelper() ;
		// Found through the base class, which searches the wrapping frame.
		lockPatternView = (LockPatternView) findViewById(R.id.nine_grid_layout);

		// 监听输入九宫格图案事件监听
		lockPatternView.setOnPatternListener(new PatternInputListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (lockPatternView != null) {
			lockPatternView.release();
		}
	}
}
