package com.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Small progress dialog shown while work such as a share is pending. It cannot be cancelled by
 * a tap outside; the code that started the work dismisses it.
 */
public class PendingDialog extends Dialog {

	public PendingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		LinearLayout content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
		content.setPadding(padding, padding, padding, padding);
		content.addView(new ProgressBar(context));
		setContentView(content);
	}
}
