/*
 * Shows a nine-grid pattern screen over the app named by the appName and packageName extras, with
 * a title stating that the app is password protected. Pattern input goes to a
 * NineGridPatternListener. The screen finishes whenever it pauses, and Back sends the user to the
 * home screen.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.utils.Utils;
import com.android.lockscreen2345.view.LockPatternView;

public class NineGridAppLockActivity extends BaseActivity {
	
	String appName = "";
	
	String packageName = "";
	
	//密码验证视图
	LockPatternView lockView;
	//当前包名的应用名称
	TextView titleView;
	//提示文字
	TextView tipsView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock_ninegrid_app);
		Intent intent=getIntent();
		appName = intent.getStringExtra("appName");
		packageName = intent.getStringExtra("packageName");
		lockView = (LockPatternView) findViewById(R.id.nineGridLayout);
		titleView = (TextView) findViewById(R.id.mainNineGridTitle);
		tipsView = (TextView) findViewById(R.id.mainNineGridTips);
		titleView.setText(appName+"已经被密码保护");
		lockView.a(new NineGridPatternListener(this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		appName = intent.getStringExtra("appName");
		// Only the stored names change; the title keeps the text set in onCreate.
		packageName = intent.getStringExtra("packageName");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause removes the screen whenever it leaves the foreground.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(lockView!=null){
			lockView.a();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utils.goHome(this);
			// Returning true consumes the key, so the default Back handling does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//在新线程中执行后台任务
	void startBackgroundTask() {
		// Runs NineGridBackgroundTask on a plain new thread, off the UI thread.
		new Thread(new NineGridBackgroundTask(this)).start();
	}
}
