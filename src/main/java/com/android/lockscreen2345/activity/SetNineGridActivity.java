/*
 * Screen for drawing a nine-grid pattern, either to set a password or, when verify_lock is set, to
 * check one. lock_dest 2 selects password mode, which compares against the lock_app_pwd preference
 * and offers the number-password link; otherwise the screen loads lock id 3 and compares against
 * that lock's password. PatternListener and the other listener classes handle input, and
 * checkPassword and savePassword are their way into the stored passwords.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.manager.AppLockManager;
import com.android.lockscreen2345.manager.PreferenceUtils;
import com.android.lockscreen2345.model.LockConfig;
import com.android.lockscreen2345.view.LockPatternView;

public class SetNineGridActivity extends TitleActivity {
	LockPatternView patternView;
	TextView tipsView;
	
	TextView startPwdView;
	TextView retryView;
	
	/**
	 * Set from the verify_lock extra; true hides both links and shows the modify prompt.
	 */
	boolean verifyMode = false;
	String tempPassword;
	/**
	 * Loaded only outside password mode, which is also the only case where checkPassword reads it.
	 */
	private LockConfig lockConfig = null;
    boolean passwordMode = false;
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(patternView != null){
            patternView.release();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ninegrid);
		setBackAction(R.string.title_bar_backward);
		Intent intent = this.getIntent();
		verifyMode = intent.getBooleanExtra("verify_lock", false);
		int dest = intent.getIntExtra("lock_dest", 1);
		// The extra defaults to 1, so only an explicit 2 selects password mode.
		passwordMode = dest == 2;
		if(!passwordMode){
			
			lockConfig = new LockConfig();
			lockConfig.setLockId(3);
			lockConfig = AppLockManager.loadLock(lockConfig);
		}
		
		tipsView = (TextView) findViewById(R.id.mainNineGridTips);
		startPwdView = (TextView) findViewById(R.id.startNumberPwd);
		startPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		startPwdView.setVisibility(View.GONE);
		
		retryView = (TextView) findViewById(R.id.retryDrawPattern);
		retryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		patternView = (LockPatternView) findViewById(R.id.lpv_lock_app);
		// Verify mode hides both links; when setting a pattern, only password mode shows the
		// number-password link.
		if(verifyMode){
			startPwdView.setVisibility(View.GONE);
			retryView.setVisibility(View.GONE);
			tipsView.setText(R.string.lockscreen_access_pattern_modify);
		}
		else{
			if(passwordMode){
				startPwdView.setVisibility(View.VISIBLE);
				retryView.setVisibility(View.GONE);
			}
			else{
				startPwdView.setVisibility(View.GONE);
				retryView.setVisibility(View.GONE);
			}
			tipsView.setText(R.string.lockscreen_access_pattern_start);
		}
		retryView.setOnClickListener(new RetryClickListener(this));
		
		if(passwordMode){
			startPwdView.setOnClickListener(new StartPwdClickListener(this));
		}
		
		patternView.setOnPatternListener(new PatternListener(this));
	}

	@Override
	public void onBackCalled(){
		// Result 0 is RESULT_CANCELED, which the caller's handleLockResult treats as a failed
		// setup.
		setResult(0);
		
		finish();
	};
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
	    // Back is caught on key down and consumed, so it always goes through onBackCalled rather
	    // than the default handling.
	    if(event.getAction() == KeyEvent.ACTION_DOWN){
	        switch(event.getKeyCode()){
	            case KeyEvent.KEYCODE_BACK:
	                onBackCalled();
	                return true;
	        }
	    }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each call runs NineGridTask on a new plain thread.
     */
    static void startBackgroundTask(SetNineGridActivity activity) {
        new Thread(new NineGridTask(activity)).start();
    }

    public final boolean checkPassword(String passwordString){
	    if(passwordMode){
	        // Password mode compares with lock_app_pwd, whose default is the empty string.
	        return PreferenceUtils.getString("lock_app_pwd", "").equals(passwordString);
	    }
	    else{
	        return lockConfig.getPassword().equals(passwordString);
	    }
	}
	/**
	 * Always returns true; it writes the same key that checkPassword reads in password mode.
	 */
	public static boolean savePassword(String passwordString){
	    PreferenceUtils.putString("lock_app_pwd", passwordString);
		return true;
	}
	
	
}
