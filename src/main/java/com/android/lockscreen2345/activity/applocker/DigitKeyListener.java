/*
 * Turns keypad taps into edits of NumberPwdActivity's typed password, either appending a digit and
 * refreshing the stars or handing off to delete and clear.
 */
package com.android.lockscreen2345.activity.applocker;

import android.view.View;

import com.android.lockscreen2345.R;

final class DigitKeyListener implements View.OnClickListener {
	final NumberPwdActivity activity;

	DigitKeyListener(final NumberPwdActivity activity) {
		this.activity = activity;
	}

	 // 点击数字键盘
public final void onClick(View view) {
		int key = view.getId();
		int buttonLength = NumberPwdActivity.buttonIds.length;
		for (int i = 0; i < buttonLength; ++i) {
			if (key == NumberPwdActivity.buttonIds[i]) {
				// Indexes 0 to 8 hold keys one to nine, so index 4 appends "5". The last index is
				// zero, and indexes 9 and 10 are told apart by view id.
				if (i < 9) {
					activity.inputPwd.append(String.valueOf(i + 1));
					activity.refreshStars();
				} else if (i == (buttonLength - 1)) {
					activity.inputPwd.append(String.valueOf(0));
					activity.refreshStars();
				} else {
					if (key == R.id.del) {
						activity.deleteLast();
					} else if (key == R.id.clear) {
						activity.clearInput();
					}
				}
			}
		}
	}
}
