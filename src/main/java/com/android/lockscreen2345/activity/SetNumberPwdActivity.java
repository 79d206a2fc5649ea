/*
 * Collects a four-digit number code through an on-screen keypad, either to set a new code or to
 * check one already stored. Each digit press fills the first empty box of four one-character
 * boxes, and updatePoints shows that many dots. In set mode the next button keeps the first entry
 * in confirmedCode, then the ok button calls verifyInput to compare the second entry and hand back
 * the code. In verify mode the fourth digit calls verifyInput directly, checking the
 * lockscreen_number_pwd_app preference for app locks or the loaded LockConfig otherwise. The
 * pattern link opens SetPatternLockActivity and passes its result on.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.AppLockManager;
import com.android.lockscreen2345.data.PreferenceUtils;
import com.android.lockscreen2345.model.LockConfig;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.core.device.CommonTools;

public class SetNumberPwdActivity extends TitleActivity {

	/**
	 * 用于显示提示信息
	 */
	TextView tipsText;
	
	/**
	 * 用于显示四个点
	 */
	private ImageView pointView1,pointView2,pointView3,pointView4;
	/**
	 * The ten digit keys plus the clear and delete keys, released in onDestroy together with the
	 * four dots.
	 */
	private ImageView digitOneView,digitTwoView,digitThreeView,digitFourView,digitFiveView,digitSixView,digitSevenView,digitEightView,digitNineView,digitZeroView,clearView,deleteView;
	
	/**
	 * passwordRow holds the four boxes and is the view that shakes on a mismatch; bottomBar holds
	 * the next, ok and reset buttons and is hidden in verify mode.
	 */
	private LinearLayout bottomBar,passwordRow;
	TextView nextButton,okButton;
	private TextView resetButton;
	/**
	 * 显示用户输入的4个密码数字变成黑点界面的四个位置
	 */
	EditText firstDigitBox,secondDigitBox,thirdDigitBox,fourthDigitBox;
	/**
	 * Read from the verify_lock extra; when true the screen checks an existing code and returns
	 * result 10001 on success instead of producing a new one.
	 */
	boolean verifyMode = false;
	/**
	 * First entry captured by the next button in set mode; it is null before that and after
	 * resetInputs, and equals(null) is false, so ok cannot succeed until next has been pressed.
	 */
	String confirmedCode ;
	private TextView usePatternLock;
	/**
	 * 当前正在设置应用锁
	 */
	private boolean appLockMode = false;
	/**
	 * 当前需要设置锁屏的的锁信息
	 */
	private LockConfig lockInfo = null;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageRecycler.recycleViews(
				pointView1,pointView2,pointView3,pointView4,
				digitOneView,digitTwoView,digitThreeView,digitFourView,
				digitFiveView,digitSixView,digitSevenView,digitEightView,digitNineView,digitZeroView,
				clearView,deleteView
		);
		CommonTools.forceGc();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// lock_dest defaults to 1 and only the value 2 selects app-lock mode; the same 1 or 2 is
		// passed on to the pattern screen.
		appLockMode = intent.getIntExtra("lock_dest",1) == 2;
		// Only the screen-lock case loads a LockConfig; in app-lock mode lockInfo stays null
		// because the code is kept in the lockscreen_number_pwd_app preference instead.
		if(!appLockMode){
			lockInfo = new LockConfig();
			lockInfo.setLockType(4);
			lockInfo = AppLockManager.loadLock(lockInfo);
		}
		verifyMode = intent.getBooleanExtra("verify_lock", false);
		setContentView(R.layout.activity_numberpwd);
		setBackAction(R.string.title_bar_backward);
		tipsText = (TextView) findViewById(R.id.num_pwd_tips);
		firstDigitBox = (EditText) findViewById(R.id.password1);
		secondDigitBox = (EditText) findViewById(R.id.password2);
		thirdDigitBox = (EditText) findViewById(R.id.password3);
		fourthDigitBox = (EditText) findViewById(R.id.password4);
		
		
		pointView1 = (ImageView)findViewById(R.id.point1);
		pointView2 = (ImageView)findViewById(R.id.point2);
		pointView3 = (ImageView)findViewById(R.id.point3);
		pointView4 = (ImageView)findViewById(R.id.point4);
		
		
		digitOneView = (ImageView)findViewById(R.id.one);
		digitTwoView = (ImageView)findViewById(R.id.two);
		digitThreeView = (ImageView)findViewById(R.id.three);
		
		digitFourView = (ImageView)findViewById(R.id.four);
		digitFiveView = (ImageView)findViewById(R.id.five);
		digitSixView = (ImageView)findViewById(R.id.six);
		
		digitSevenView = (ImageView)findViewById(R.id.seven);
		digitEightView = (ImageView)findViewById(R.id.eight);
		digitNineView = (ImageView)findViewById(R.id.nine);
		
		digitZeroView = (ImageView)findViewById(R.id.zero);
		clearView = (ImageView)findViewById(R.id.clear);
		deleteView = (ImageView)findViewById(R.id.del);
		
		passwordRow = (LinearLayout)findViewById(R.id.passwordfild);
		bottomBar = (LinearLayout) findViewById(R.id.pwdBottomLL);
		nextButton = (TextView) findViewById(R.id.next);
		nextButton.setEnabled(false);//初始化为不可用状态
		okButton = (TextView) findViewById(R.id.ok);
		okButton.setEnabled(false); //初始化为不可用状态
		resetButton = (TextView) findViewById(R.id.reset);
		usePatternLock = (TextView) findViewById(R.id.use_pattern_lock);
		//设置下划线
		usePatternLock.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		//设置监听器
		usePatternLock.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到画图锁密码设置或校验页面
				Intent lockIntent = new Intent(SetNumberPwdActivity.this,SetPatternLockActivity.class);
				// The request code is 9999 in verify mode and 1111 otherwise; onActivityResult
				// accepts both.
				if (verifyMode) {
					lockIntent.putExtra("verify_lock", true);
				}
				lockIntent.putExtra("lock_dest", appLockMode ? 2 : 1);
				startActivityForResult(lockIntent, verifyMode?(9999):1111);
			}
		});
		
		digitOneView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(1);
			}
		});
		
		digitTwoView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				numIdentify(2);
			}
		});
		
		digitThreeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(3);
			}
		});
		
		digitFourView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(4);
			}
		});
		
		digitFiveView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(5);
			}
		});
		
		digitSixView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(6);
			}
		});
		
		digitSevenView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(7);
			}
		});
		
		digitEightView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(8);
			}
		});
		
		digitNineView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(9);
			}
		});
		
		digitZeroView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				numIdentify(0);
			}
		});
		
		deleteView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//从最后一位开始删除
				if (!TextUtils.isEmpty(fourthDigitBox.getText())) {
					fourthDigitBox.setText("");
					updatePoints(3);
				}else if (!TextUtils.isEmpty(thirdDigitBox.getText())) {
					thirdDigitBox.setText("");
					updatePoints(2);
				}else if (!TextUtils.isEmpty(secondDigitBox.getText())) {
					secondDigitBox.setText("");
					updatePoints(1);
				}else if (!TextUtils.isEmpty(firstDigitBox.getText())) {
					firstDigitBox.setText("");
					updatePoints(0);
				}
			}
		});
		
		clearView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearInputs();
			}
		});
		
		nextButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String secureCode = firstDigitBox.getText().toString()+secondDigitBox.getText().toString()+
				thirdDigitBox.getText().toString()+ fourthDigitBox.getText().toString();
				// Each box holds at most one digit from numIdentify, so a length of 4 means all
				// boxes are full, e.g. presses 1, 9, 0, 7 give 1907.
				if (!TextUtils.isEmpty(secureCode) && secureCode.length() == 4) {
					confirmedCode = secureCode;
					// clearInputs also disables ok, so the confirmation must again reach four
					// digits before ok can be pressed.
					clearInputs();
					tipsText.setText(R.string.lockscreen_access_numberpwd_restart);
					nextButton.setVisibility(View.GONE);
					okButton.setVisibility(View.VISIBLE);
				} else {
					tipsText.setText(R.string.lockscreen_access_numberpwd_start);
				}
			}
		});
		
		okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				verifyInput();
			}
		});
		
		resetButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetInputs();
			}
		});
		// With the bottom bar hidden there is no ok button, so in verify mode the check runs only
		// from numIdentify after the fourth digit. The pattern link is visible only when setting
		// an app lock.
		if(verifyMode){
			tipsText.setText(R.string.lockscreen_access_numberpwd_ensure);
			bottomBar.setVisibility(View.GONE);
			usePatternLock.setVisibility(View.INVISIBLE);
		}else if(!appLockMode){
			usePatternLock.setVisibility(View.INVISIBLE);
		}else{
			usePatternLock.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 校验输入,密码不正确时给出提示,正确时返回结果并关闭界面
	 */
	final void verifyInput() {
		// Joins the four boxes in order; an incomplete entry such as 3 then 8 yields 38, whose
		// length below 4 only restores the start prompt.
		String inputCode = new StringBuilder().append(firstDigitBox.getText().toString()).append(secondDigitBox.getText().toString())
				.append(thirdDigitBox.getText().toString()).append(fourthDigitBox.getText().toString()).toString().trim();
		boolean isTrue = false;
		if(inputCode.length() < 4){
			tipsText.setText(R.string.lockscreen_access_numberpwd_start);
		}else if (verifyMode) {
			// The expected code is the lockscreen_number_pwd_app preference, with an empty
			// default, for app locks, or the LockConfig loaded in onCreate for the screen lock.
			isTrue = appLockMode ? PreferenceUtils.getString("lockscreen_number_pwd_app", "").equals(inputCode) : lockInfo.getSecureCode().equals(inputCode);
			if(isTrue){
				setResult(10001);
				finish();
			}else{
				showMismatch();
			}
		}else if (!inputCode.equals(confirmedCode)) {
			showMismatch();
		}else{
			// The screen lock gets the code back in the secureCode extra with result 10002 for its
			// caller to store, while the app lock writes it to preferences here and returns
			// RESULT_OK.
			if(!appLockMode){
				Intent intent = new Intent();
				intent.putExtra("secureCode", confirmedCode);
				setResult(10002,intent);
			}else{
				PreferenceUtils.putString("lockscreen_number_pwd_app", confirmedCode);
				setResult(RESULT_OK);
			}
			finish();
		}
	}
	/**
	 * 显示输入不一致的提示信息
	 */
	private void showMismatch() {
		// A fresh animation is loaded on each call. The boxes are cleared only in onAnimationEnd,
		// so the wrong digits stay visible while the row shakes.
		final Animation animation = AnimationUtils.loadAnimation(this, R.anim.edit_text_anim);
		if(verifyMode){
			tipsText.setText(R.string.lockscreen_access_numberpwd_wrong);
		}else{
			tipsText.setText(R.string.lockscreen_access_numberpwd_notmatch);
		}
		animation.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				clearInputs();
			}
		});
		passwordRow.startAnimation(animation);
	}
	/**
	 * 清空输入并回到第一次输入的状态
	 */
	private void resetInputs() {
		fourthDigitBox.setText("");
		thirdDigitBox.setText("");
		secondDigitBox.setText("");
		firstDigitBox.setText("");
		updatePoints(0);
		// Unlike clearInputs, this also returns to the first step: next shown and disabled, ok
		// hidden, and confirmedCode dropped, so a new code must be entered and confirmed.
		nextButton.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
		nextButton.setEnabled(false);
		tipsText.setText(R.string.lockscreen_access_numberpwd_start);
		confirmedCode = null;
	}
	/***
	 * 清空输入密码提示框中的数字,初始化为第一位数字提示位置
	 */
	final void clearInputs() {
		// Keeps the current step and confirmedCode; only the boxes, dots and button enablement are
		// reset.
		fourthDigitBox.setText("");
		thirdDigitBox.setText("");
		secondDigitBox.setText("");
		firstDigitBox.setText("");
		updatePoints(0);
		nextButton.setEnabled(false);
		okButton.setEnabled(false);
	}
	/**
	 * 分别显示每输入一次数字后界面上点的个数
	 * @param i 总共输入多少个数字
	 */
	final void updatePoints(int i) {
		// i is the number of filled boxes, 0 to 4, and any other value changes nothing. Only cases
		// 3 and 4 touch the buttons: reaching 4 enables next and ok, falling back to 3 disables
		// them.
		switch (i) {
		case 0:
			pointView1.setVisibility(View.GONE);
			pointView2.setVisibility(View.GONE);
			pointView3.setVisibility(View.GONE);
			pointView4.setVisibility(View.GONE);
			break;
		case 1:
			pointView1.setVisibility(View.VISIBLE);
			pointView2.setVisibility(View.GONE);
			pointView3.setVisibility(View.GONE);
			pointView4.setVisibility(View.GONE);
			break;
		case 2:
			pointView2.setVisibility(View.VISIBLE);
			pointView1.setVisibility(View.VISIBLE);
			pointView3.setVisibility(View.GONE);
			pointView4.setVisibility(View.GONE);
			break;
		case 3:
			pointView3.setVisibility(View.VISIBLE);
			pointView1.setVisibility(View.VISIBLE);
			pointView2.setVisibility(View.VISIBLE);
			pointView4.setVisibility(View.GONE);
			nextButton.setEnabled(false);
			okButton.setEnabled(false);
			break;
		case 4:
			pointView4.setVisibility(View.VISIBLE);
			pointView1.setVisibility(View.VISIBLE);
			pointView2.setVisibility(View.VISIBLE);
			pointView3.setVisibility(View.VISIBLE);
			nextButton.setEnabled(true);
			okButton.setEnabled(true);
			break;
		}
	}
	
	/**
	 * 数字0-9按钮对应的回调函数
	 * @param numberId 按下的数字
	 */
	private void numIdentify(int numberId) {
		// Fills the first empty box from left to right; a press when all four boxes are full is
		// ignored.
		if (TextUtils.isEmpty(firstDigitBox.getText())) {
			firstDigitBox.setText(numberId+"");
			updatePoints(1);
		}else if (TextUtils.isEmpty(secondDigitBox.getText())) {
			secondDigitBox.setText(numberId+"");
			updatePoints(2);
		}else if (TextUtils.isEmpty(thirdDigitBox.getText())) {
			thirdDigitBox.setText(numberId+"");
			updatePoints(3);
		}else if (TextUtils.isEmpty(fourthDigitBox.getText())) {
			fourthDigitBox.setText(numberId+"");
			updatePoints(4);
			//校验模式下输入满4位自动校验
			if (verifyMode) {
				verifyInput();
			}
		}
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The pattern screen's result is passed back to this screen's caller.
		if ((requestCode == 9999 || requestCode == 1111) && resultCode != RESULT_CANCELED) {
			// A cancelled pattern screen leaves this screen open, so the number code can still be
			// entered.
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onBackCalled() {
		// Both the title bar back action and the Back key end here with RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 按下返回键时按取消处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the Back key's down event is intercepted and consumed; other keys and actions reach
		// the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				onBackCalled();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
