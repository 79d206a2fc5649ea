/*
 * Receives finished drawings from the nine-grid view and decides what they mean for
 * NineGridActivity. Drawings under four cells are rejected. In verify mode the encoded pattern is
 * compared with the "lock_app_pwd" preference and a match finishes with result 10001. In setup
 * mode the first drawing is stored in firstPattern, and the second must match it before being
 * saved and finishing with RESULT_OK.
 */
package com.android.lockscreen2345.activity.applocker;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.view.LockPatternView;

import java.util.List;

final class PatternDrawListener implements LockPatternView.PatternListener {
	final NineGridActivity activity;

	PatternDrawListener(final NineGridActivity activity) {
		this.activity = activity;
	}

	 // 用户设置图案完成
public final void onPatternDetected(List<LockPatternView.PatternCell> patterns) {
		// A three-cell drawing, for example, is marked wrong and cleared, and the four-point tip
		// is shown, with no state changed.
		if (patterns.size() < 4) {
			activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.tipsText.setText(R.string.toast_tips_4point);
			activity.lockPatternView.clearPattern();
		} else {
			if (activity.verifyMode) { //验证模式
				// The comparison uses CommonUtils.encodePattern, the same encoding used when the
				// pattern is saved.
				boolean verifySuccess = WeatherPrefs.getString("lock_app_pwd", "").equals(CommonUtils.encodePattern(patterns));
				if (verifySuccess) {
					activity.setResult(10001);
					activity.finish();
				} else {
					activity.tipsText.setText(R.string.toast_tips_draw_app_pattern_pls);
					activity.lockPatternView.clearPattern();
				}

			} else {  //设置密码模式
				if (!TextUtils.isEmpty(activity.firstPattern)) {
					if (!activity.firstPattern.equals(CommonUtils.encodePattern(patterns))) { //两次画的不一样
						activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
						activity.tipsText.setText(R.string.toast_tips_pattern_incorrect);
						// On a mismatch firstPattern is kept, so the next drawing is again
						// compared with the first one.
						new Thread(new WrongPatternTask(activity)).start();
					} else {
						activity.tipsText.setText(R.string.toast_tips_pattern_correct);
						WeatherPrefs.putString("lock_app_pwd", CommonUtils.encodePattern(patterns));
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				} else {
					// A valid first drawing is only stored and cleared from the grid. Nothing is
					// saved until a matching second drawing.
					activity.firstPattern = CommonUtils.encodePattern(patterns);  //第一次画的图案
					activity.lockPatternView.clearPattern();
					activity.tipsText.setText(R.string.lockscreen_access_pattern_restart);
				}

			}
		}
	}


}
