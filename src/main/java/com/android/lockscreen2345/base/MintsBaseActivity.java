/*
 * Supplies SmartActivity with the exit tip from the mints_exit_tip string and no extra flags.
 */
package com.android.lockscreen2345.base;

import com.android.lockscreen2345.R;
import com.taltatro.core.app.SmartActivity;

public abstract class MintsBaseActivity extends SmartActivity {
	@Override
	protected final String getExitTip() {
		return getString(R.string.mints_exit_tip);
	}
	@Override
	protected int getExtraFlags() {
		return 0;
	}
}
