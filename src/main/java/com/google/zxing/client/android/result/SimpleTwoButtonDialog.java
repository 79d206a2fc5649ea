package com.google.zxing.client.android.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;

/**
 * Dialog body with a title, a message and two buttons: the single-button body with a negative
 * button added beside its button.
 */
public class SimpleTwoButtonDialog extends SimpleSingleDialogView {

	private final Button negativeButton;

	public SimpleTwoButtonDialog(Context context) {
		super(context);
		negativeButton = new Button(context);
		ViewGroup buttonBar = (ViewGroup) findViewById(R.id.dialog_btn0).getParent();
		buttonBar.addView(negativeButton, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	public void setNegativeButton(int stringId, View.OnClickListener listener) {
		negativeButton.setText(getContext().getString(stringId));
		negativeButton.setOnClickListener(listener);
	}
}
