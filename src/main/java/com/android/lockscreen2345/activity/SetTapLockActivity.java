/*
 * Records a tap lock as the order in which four tap areas are pressed: each tap appends that
 * area's index, 0 to 3, to a buffer and adds one dot to a row capped at eight. In set mode taps go
 * to enteredTaps, then after next to confirmTaps, and ok returns the sequence if both match. In
 * verify mode taps go to confirmTaps and each one reschedules verifyTask, which compares against
 * the stored code once tapping pauses. A failed check disables the tap areas for a three-second
 * countdown.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.util.ToastHelper;

/**
 * 点击锁设置界面
 *
 */
public class SetTapLockActivity extends TitleBaseActivity {

	/**
	 * 提示信息,设置顺序提示 图片/重新设置提示 等等
	 */
	TextView tipsText;
	private View[] tapViews;

	/**
	 * 显示已点击次数的图片行
	 */
	LinearLayout tapsImageRow;
	/**
	 * 为true时点击记录到第一次输入,否则记录到确认输入
	 */
	boolean acceptingTaps = true;

	/**
	 * From the verify_lock extra; selects checking taps against storedCode instead of recording a
	 * new sequence.
	 */
	boolean verifyMode = false;
	private LinearLayout bottomRow;
	/**
	 * 下一步
	 */
	TextView nextButton;
	/**
	 * 保存
	 */
	TextView okButton;
	/**
	 * 重新设置
	 */
	private TextView resetButton;

	Handler handler = new Handler();
	/**
	 * 本次输入的点击顺序
	 */
	StringBuffer enteredTaps = null;
	/**
	 * 再次确认本次输入的点击顺序
	 */
	StringBuffer confirmTaps = null;

	/**
	 * 校验模式下已保存的点击顺序
	 */
	String storedCode = "";
	private Animation shakeAnimation = null;
	private ScreenLock.ScreenLockInfo lockInfo = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		enteredTaps = null;
		confirmTaps = null;
		tapViews = null;
		if (shakeAnimation != null) {
			shakeAnimation.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tablock_set);
		setTitleRes(R.string.title_bar_backward);
		Intent intent = getIntent();
		verifyMode = intent.getBooleanExtra("verify_lock", false);
		enteredTaps = new StringBuffer();
		confirmTaps = new StringBuffer();
		lockInfo = new ScreenLock.ScreenLockInfo();
		lockInfo.setModeId(5);
		// The record is read through DbQueries, and its secure code is used only in verify mode.
		lockInfo = DbQueries.loadPluginInfo(lockInfo);
		initTapViews();
		tapsImageRow = (LinearLayout) findViewById(R.id.taps_tipsImga);
		bottomRow = (LinearLayout)findViewById(R.id.tapsBottomLL);
		tipsText = (TextView) findViewById(R.id.taplock_pwd_tips);
		
		resetButton = (TextView) findViewById(R.id.reset);
		nextButton = (TextView) findViewById(R.id.next);
		nextButton.setEnabled(false);//初始化为不可用状态
		okButton = (TextView) findViewById(R.id.ok);
		
		if(verifyMode){
			storedCode = lockInfo.getSecureCode();
			bottomRow.setVisibility(View.GONE);
			tipsText.setText(R.string.taps_verify);
		}else{
			bottomRow.setVisibility(View.VISIBLE);
		}
		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				restart();
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches recording to confirmTaps; clearing the dot row also restarts the
				// eight-tap cap for the second entry.
				acceptingTaps = false;
				tipsText.setText(R.string.lockscreen_access_tapslock_sure);
				nextButton.setVisibility(View.GONE);
				okButton.setVisibility(View.VISIBLE);
				okButton.setEnabled(false);
				tapsImageRow.removeAllViews();
			}
		});
		// 保存
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sequences compare as strings, so order and length both count: 0123 differs from
				// 0132. On a mismatch only the confirmation is discarded, and the first entry is
				// kept for another try.
				if (enteredTaps.toString().equals(confirmTaps.toString())) {
					ToastHelper.showShort(R.string.lockscreen_access_tapslock_match);
					Intent intent = new Intent();
					intent.putExtra("secureCode", enteredTaps.toString());
					setResult(10002, intent);
					finish();
				} else {
					tipsText.setText(R.string.lockscreen_access_tapslock_notmatch);
					confirmTaps = new StringBuffer();
					tapsImageRow.removeAllViews();
				}
			}
		});
		
	}

	private void initTapViews() {
		tapViews = new View[4];
		tapViews[0] = findViewById(R.id.tap_0);
		tapViews[1] = findViewById(R.id.tap_1);
		tapViews[2] = findViewById(R.id.tap_2);
		tapViews[3] = findViewById(R.id.tap_3);
		OnClickListener tapListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!canAddTap()) {
					return;
				}
				int id = v.getId();
				if (verifyMode) {
					confirmTaps.append(id);
					addTapImage();
					scheduleVerify();
				} else if (acceptingTaps) {
					enteredTaps.append(id);
					addTapImage();
					nextButton.setEnabled(true);
				} else {
					confirmTaps.append(id);
					addTapImage();
					okButton.setEnabled(true);
				}
			}
		};
		for (int i = 0; i < tapViews.length; i++) {
			// The index becomes the view id, so taps on areas 2, 0, 3 are recorded as 203.
			tapViews[i].setId(i);
			tapViews[i].setOnClickListener(tapListener);
		}
	}

	/**
	 * 最多记录8次点击
	 */
	private boolean canAddTap() {
		// Counts the dots in the row, so at most eight taps are recorded per entry.
		return tapsImageRow.getChildCount() <= 7;
	}

	/**
	 * 重新安排校验,输入次数少于已保存的长度时等待更久
	 */
	private void scheduleVerify() {
		// Verification runs only after taps pause for the delay. For example, with a stored
		// order of 4 taps it waits 1000 ms after 2 taps and
		// 500 ms after 4 taps.
		handler.removeCallbacks(verifyTask);
		// With no dots nothing is posted, and the call only cancels a pending check.
		if (tapsImageRow.getChildCount() > 0) {
			int delay = storedCode.length() > tapsImageRow.getChildCount() ? 1000 : 500;
			handler.postDelayed(verifyTask, delay);
		}
	}

	private void addTapImage() {
		ImageView view = new ImageView(this);
		view.setImageResource(R.drawable.lock_app_num_selected);
		tapsImageRow.addView(view);
	}

	/**
	 * 清空已输入的点击,回到第一次输入的状态
	 */
	private void restart() {
		tipsText.setText(R.string.lockscreen_access_tapslock_begin);
		nextButton.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
		enteredTaps = new StringBuffer();
		confirmTaps = new StringBuffer();
		tapsImageRow.removeAllViews();
		nextButton.setEnabled(false);
		acceptingTaps = true;
	}

	final VerifyTask verifyTask = new VerifyTask();

	/**
	 * 校验点击顺序,失败时禁用点击并倒计时3秒
	 */
	private final class VerifyTask implements Runnable {
		private int remainingSeconds = 3;
		private boolean inProgress = false;

		@Override
		public final void run() {
			// The comparison runs only on the first call; while inProgress, later calls only
			// advance the countdown.
			if (!inProgress) {
				if (storedCode.equals(confirmTaps.toString())) {
					setResult(10001);
					finish();
					return;
				} else {
					tipsText.setText(R.string.lockscreen_access_tapslock_begin);
					nextButton.setVisibility(View.VISIBLE);
					okButton.setVisibility(View.GONE);
					enteredTaps = new StringBuffer();
					confirmTaps = new StringBuffer();
					tapsImageRow.removeAllViews();
					nextButton.setEnabled(false);
					acceptingTaps = true;
					remainingSeconds = 3;
					// After a mismatch the state is reset as in restart and the tap areas are
					// disabled, so no tap can reschedule this task; execution then falls through
					// to start the countdown.
					inProgress = true;
					for (View t : tapViews) {
						t.setEnabled(false);
					}
					if (shakeAnimation == null) {
						shakeAnimation = AnimationUtils.loadAnimation(
								getBaseContext(), R.anim.edit_text_anim);
					}
					tipsText.startAnimation(shakeAnimation);
				}
			}
			// The mismatch run shows 3 and reposts, the next runs show 2 and 1, and the fourth
			// run, about three seconds later, restores the tap areas.
			if (remainingSeconds <= 0) {
				restoreTapState();
			} else {
				tipsText.setText(getString(R.string.taps_verify_err,remainingSeconds));
				remainingSeconds--;
				handler.postDelayed(this, 1000);
			}
		}

		private void restoreTapState() {
			// Clearing inProgress makes the next run compare again; the buffers and dot row are
			// left unchanged.
			inProgress = false;
			tipsText.setText(R.string.taps_verify);
			for (View t : tapViews) {
				t.setEnabled(true);
			}
			tipsText.setAnimation(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen during a check or a countdown cancels the pending run and unlocks the
		// tap areas at once.
		if (verifyMode) {
			handler.removeCallbacks(verifyTask);
			verifyTask.restoreTapState();
		}
	}

	@Override
	public void goBack() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 按下返回键时按取消处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				goBack();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
