/*
 * Implements a tap-sequence unlock screen. Four tap areas feed a shared input buffer, and
 * scheduleVerify reposts a LockoutTask on the activity's Handler to compare that buffer with the
 * password stored in preferences. A match finishes the activity; a mismatch clears the buffer,
 * disables the areas and runs a countdown of about three seconds before reset re-enables them.
 * onStop cancels any pending check and animation and clears the buffer.
 */
package com.android.lockscreen2345.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.prefs.PreferenceHelper;

/**
 * 连点解锁
 */
public class TapsLockActivity extends LockScreenBaseActivity {
	String password;  //正确的解锁密码
	private final int tapCount = 4; //点击区域数量

	private View[] tapViews; //点击区域
	private TextView tipsView;

	StringBuffer tapBuffer = new StringBuffer();
	LockoutTask lockoutTask = new LockoutTask();
	Handler handler = new Handler();
	private Animation shakeAnimation = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablock_lock);
		// Defaults to an empty string, and with that value no non-empty input can match.
		password = PreferenceHelper.getString("lockscreen2345_tapspwd", "");
		tapViews = new View[tapCount];
		tapViews[0] = (FrameLayout) findViewById(R.id.taps_fl_1);
		tapViews[1] = (FrameLayout) findViewById(R.id.taps_fl_2);
		tapViews[2] = (FrameLayout) findViewById(R.id.taps_fl_3);
		tapViews[3] = (FrameLayout) findViewById(R.id.taps_fl_4);
		tipsView = (TextView) findViewById(R.id.num_pwd_tips);

        TapClickListener onTapListener = new TapClickListener(TapsLockActivity.this);
		for (int i = 0; i < tapCount; ++i) {
			// Replaces each area's layout id with its array index, 0 to 3, so the shared listener
			// can tell the areas apart by getId.
			tapViews[i].setId(i);
			tapViews[i].setOnClickListener(onTapListener);
		}
	}

	// 输入后延时校验，输入长度达到密码长度时缩短等待
	static void scheduleVerify(TapsLockActivity activity) {
		// Each tap restarts the wait, so the check runs only after tapping pauses.
		activity.handler.removeCallbacks(activity.lockoutTask);
		if (activity.tapBuffer.length() > 0) {
			// Example: with a four-character password the fourth tap posts the check after 500 ms,
			// while shorter input waits 1000 ms.
			int delay = activity.tapBuffer.length() >= activity.password.length() ? 500 : 1000;
			activity.handler.postDelayed(activity.lockoutTask, delay);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (shakeAnimation != null) {
			shakeAnimation.cancel();
		}
		handler.removeCallbacks(lockoutTask);
		lockoutTask.reset();
		tapBuffer = new StringBuffer();
	}

	private final class LockoutTask implements Runnable {
		private int remaining = 3;
		private boolean locked = false;
		
		@Override
		public final void run() {
			if (!locked) {
				String input = tapBuffer.toString();
				if (password.equals(input)) {
					finish();
                    return;
                } else {
                    // After a mismatch the countdown starts from 3, and locked makes later runs
                    // skip the comparison and go straight to the countdown.
                    remaining = 3;
                    locked = true;
					tapBuffer = new StringBuffer();
					for (View v : tapViews) {
						v.setEnabled(false);
					}
					if (shakeAnimation == null) {
						shakeAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.edit_text_anim);
					}
					tipsView.startAnimation(shakeAnimation);
				}
            }
			// Trace: the first three runs show 3, 2 and 1 one second apart and leave remaining at
			// 0, so the fourth run unlocks the areas.
			if (remaining <= 0) {
				locked = false;
				reset();
                return;
            }
			tipsView.setText(getString(R.string.taps_verify_err, remaining));
			--remaining;
			// Reposts itself until reset runs or onStop removes the callback.
			handler.postDelayed(this, 1000);
		}
		
		private void reset() {
			for (View v : tapViews) {
                v.setEnabled(true);
			}
			locked = false;
            remaining = 3;
            tipsView.setText(R.string.lockscreen_access_tapslock_pls);
            // Clears the shake animation so the restored prompt shows without it.
            tipsView.setAnimation(null);
		}
	}

}
