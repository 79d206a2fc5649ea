/*
 * Walks the user through two setup steps. It reads the completion flags "miui_set_per" and
 * "miui_set_dev" from PrefsHelper whenever the screen resumes or pauses, and only reads them here.
 * The permission panel shows until the first flag is set, and then it is swapped for the
 * developer-mode panel. Once the second flag is set, the activity opens HomeActivity and finishes.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.storage.PrefsHelper;

public class FirstSettingsForMIUI extends BaseActivity {

	private boolean perSetDone = false;
	private boolean devSetDone = false;
	private LinearLayout viewPerLayout;
	private LinearLayout viewDevLayout;
	private Button perSetButton;
	private Button devSetButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("YM", "onCreate");
		setContentView(R.layout.first_settings_miui);
		viewPerLayout = (LinearLayout) findViewById(R.id.view_per_layout);//权限
		viewDevLayout = (LinearLayout) findViewById(R.id.view_dev_layout);//开发者模式
		perSetButton = (Button) findViewById(R.id.miuiPerSet);//权限设置
		perSetButton.setOnClickListener(new PerSetClickListener(this));
		devSetButton = (Button) findViewById(R.id.miuiDevSet);//开发者模式设置
		devSetButton.setOnClickListener(new DevSetClickListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("YM", "onResume");
		// Reread on every resume so that a flag set while another screen was in front is picked
		// up.
		perSetDone=PrefsHelper.getBoolean("miui_set_per", false);
		devSetDone=PrefsHelper.getBoolean("miui_set_dev", false);
		// There is no else branch, so the panels keep the visibility from the layout until the
		// permission step is done.
		if(perSetDone)
		{
			viewPerLayout.setVisibility(View.GONE);
			viewDevLayout.setVisibility(View.VISIBLE);
		}
		// The developer-mode flag alone triggers the jump to HomeActivity, even when the
		// permission flag is still false.
		if(devSetDone)
		{
			Intent intent = new Intent(FirstSettingsForMIUI.this,HomeActivity.class);
			startActivity(intent);
			FirstSettingsForMIUI.this.finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("YM", "onPause");
		perSetDone=PrefsHelper.getBoolean("miui_set_per", false);
		devSetDone=PrefsHelper.getBoolean("miui_set_dev", false);
		// Leaving the screen before either step is done ends the activity. If either flag is set,
		// it stays alive so onResume can move it on.
		if(!perSetDone&&!devSetDone){
			FirstSettingsForMIUI.this.finish();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true swallows Back, so the user cannot leave this way. Every other key goes to
		// the default handling.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
