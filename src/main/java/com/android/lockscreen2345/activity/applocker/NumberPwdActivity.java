/*
 * Runs the number password screen in set or verify mode, chosen by the "verify_lock" extra. Keypad
 * and button listeners edit inputPwd and call refreshStars, which caps the input at the number of
 * star slots and redraws them. Once the input is full, refreshStars either checks it (verify) or
 * enables Next or OK (setup). Setup takes two rounds: NextClickListener saves firstPwd, then OK
 * runs checkPwd to compare and save. Verify compares against the stored password and finishes with
 * result 10001 on a match; a mismatch shakes the star row.
 */
package com.android.lockscreen2345.activity.applocker;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.image.ImageRecycler;

public class NumberPwdActivity extends TitleBaseActivity {



	/**
	 * DigitKeyListener depends on this order: the first nine entries map to digits by index, clear
	 * and delete sit at 9 and 10, and zero must stay last.
	 */
	static int[] buttonIds = new int[]{
			R.id.one, R.id.two, R.id.three,
			R.id.four, R.id.five, R.id.six,
			R.id.seven, R.id.eight, R.id.nine,
			R.id.clear, R.id.del, R.id.zero
	};

	TextView tipsText;  //上面的提示文字
	private ViewGroup tipsLayout;
	private LinearLayout bottomLayout;
	TextView nextButton, okButton;
	private TextView resetButton;

	private ImageView[] starViews;
	private Drawable starDrawable; //星星的图片

	/**
	 * First code entered in setup mode. It is empty until Next accepts a code, and it decides
	 * whether a full input enables Next or OK.
	 */
	String firstPwd;
	StringBuilder inputPwd = new StringBuilder();
	private boolean verifyMode = false;

	private TextView usePatternLockButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //回收密码星星图片
        ImageRecycler.recycleViews(starViews);
        CommonTools.forceGc();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		setContentView(R.layout.activity_numberpwd);
		setTitleRes(R.string.title_bar_backward);

		tipsText = (TextView) findViewById(R.id.num_pwd_tips);
		tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
		// There is one star slot per child of the tips layout, so this count, not a fixed number,
		// sets the maximum input length.
		int childCount = tipsLayout.getChildCount();


		Drawable editDrawable = getResources().getDrawable(R.drawable.lock_edit_bg);
		starDrawable = getResources().getDrawable(R.drawable.lock_num_star); //星星的图片
		starViews = new ImageView[childCount];
		for (int i = 0; i < childCount; i++) {
			starViews[i] = (ImageView) tipsLayout.getChildAt(i);
			starViews[i].setBackgroundDrawable(editDrawable);
			starViews[i].setImageBitmap(null);
		}



		// init buttons click listener
		DigitKeyListener digitHandler = new DigitKeyListener(this);
		// findViewById returns null for an id the layout lacks, and those keys are simply skipped.
		for (int buttonId : buttonIds) {
			View button = findViewById(buttonId);
			if (button != null) {
				button.setOnClickListener(digitHandler);
			}
		}

		//other button init
		bottomLayout = (LinearLayout) findViewById(R.id.pwdBottomLL);
		nextButton = (TextView) findViewById(R.id.next);
		nextButton.setEnabled(false);
		okButton = (TextView) findViewById(R.id.ok);
		okButton.setEnabled(false);
		resetButton = (TextView) findViewById(R.id.reset);
        usePatternLockButton = (TextView) findViewById(R.id.use_pattern_lock);
        usePatternLockButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //加下划线
        usePatternLockButton.setOnClickListener(new UsePatternLockClickListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
		resetButton.setOnClickListener(new ResetClickListener(this));

		verifyMode = intent.getBooleanExtra("verify_lock", false);
		if (verifyMode) {
			tipsText.setText(R.string.lockscreen_access_numberpwd_ensure);
			bottomLayout.setVisibility(View.GONE);
            usePatternLockButton.setVisibility(View.GONE);
		} else {
            usePatternLockButton.setVisibility(View.VISIBLE);
        }

	}



    /**
     * 刷新星星, 并且检测密码
     */
	final  void refreshStars() {
		int length = inputPwd.length();
		int starLen = starViews.length;
		// Digits past the slot count are cut off. With four slots, typing a fifth digit after
		// "1234" leaves "1234".
		if (length > starLen) {
			inputPwd.delete(starLen, length);
			length = starLen;
		}

		for (int i = 0; i < starLen; i++) {
			if (length > i) {
				starViews[i].setImageDrawable(starDrawable);
			}else {
				starViews[i].setImageDrawable(null);
			}
		}

		if (verifyMode) {
			if (length == starLen) {
				checkPwd();
			}
		} else {
			// In setup, a full input enables Next before a first code exists and OK after it. Any
			// shorter input disables both.
			if (length == starLen) {
				if (TextUtils.isEmpty(firstPwd)) {
					nextButton.setEnabled(true);
				}else {
					okButton.setEnabled(true);
				}
			} else {
				nextButton.setEnabled(false);
				okButton.setEnabled(false);
			}
		}

	}

	/**
	 * 检测密码是否正确
	 */
	 final  void  checkPwd () {
		String pwd = inputPwd.toString().trim();
		// Codes under four characters only reset the tip. In verify mode, refreshStars calls this
		// only once the slots are full.
		if (pwd.length() < 4) {
			tipsText.setText(R.string.lockscreen_access_numberpwd_start);
			return;
		}

		if (verifyMode) {
			// Reads the stored number password. The empty default never equals a four-digit input.
			String originalPwd = WeatherPrefs.getString("lockscreen_number_pwd_app", "");
			if ( originalPwd.equals(pwd)) {
				setResult(10001);
				finish();
			} else {
				showWrongAnimation();
 			}
		}else {
			// The second entry must equal firstPwd. Only then is it saved and the screen finished
			// with RESULT_OK.
			if (pwd.equals(firstPwd)) {
				WeatherPrefs.putString("lockscreen_number_pwd_app", firstPwd);
				setResult(RESULT_OK);
				finish();
			} else {
				showWrongAnimation();
			}
		}
	}


    /**
     * 显示密码错误动画
     */
    private void showWrongAnimation() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.edit_text_anim);
		// The tip depends on the mode: a wrong-password message when verifying, a not-matching
		// message when confirming.
		if (verifyMode) {
			tipsText.setText(R.string.lockscreen_access_numberpwd_wrong);
		} else {
			tipsText.setText(R.string.lockscreen_access_numberpwd_notmatch);
		}
        shake.setAnimationListener(new WrongAnimationListener(this));
        tipsLayout.startAnimation(shake);
    }


    /**
     * 删除一位，重新刷新状态
     */
	public final void deleteLast() {
		int length = inputPwd.length();
		// Empty input is left alone. Otherwise refreshStars redraws, and it disables the buttons
		// once the length drops below full.
		if (length > 0) {
			inputPwd.deleteCharAt(length - 1);
			refreshStars();
		}
	}

    /**
     * 清除所有内容
     */
	 public final void clearInput() {
		int length = inputPwd.length();
		if (length > 0) {
			inputPwd.delete(0, length);
			refreshStars();
		}
		// The buttons are disabled here as well because refreshStars is skipped when the input is
		// already empty.
		nextButton.setEnabled(false);
		okButton.setEnabled(false);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				// Back on key down finishes with RESULT_CANCELED.
				case KeyEvent.KEYCODE_BACK:
					setResult(RESULT_CANCELED);
					finish();
					return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
