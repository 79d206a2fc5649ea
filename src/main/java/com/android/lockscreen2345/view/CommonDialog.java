/*
 * Builds a message dialog from dialog_common_layout with a title, an OK button and an optional
 * cancel button. The setters only store resolved strings, listeners and color resource ids in
 * fields, and onCreate copies them into the views. onCreate runs when the dialog is first shown,
 * so the setters must be called before show. Later calls change the fields but not the visible
 * views.
 */
package com.android.lockscreen2345.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public final class CommonDialog extends Dialog {
	String titleText,messageText,cancelText,okText;
	TextView titleView,contentView,cancelButton,okButton;
	View buttonDivider;
	/**
	 * These are color resource ids, not color values. A value of 0 keeps the layout's own text
	 * color.
	 */
	int cancelColor = 0;
	int okColor = 0;
	View.OnClickListener okListener;
	View.OnClickListener cancelListener;

	/**
	 * Applies CustomDialogTheme, while the other constructor uses the default dialog theme.
	 */
	public CommonDialog(Context context,byte b) {
		super(context, R.style.CustomDialogTheme);
	}

	public CommonDialog(Context context) {
		super(context);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common_layout);
		titleView = (TextView)(findViewById(R.id.dialog_title));
		contentView = (TextView)(findViewById(R.id.dialog_content));
		cancelButton = (TextView)(findViewById(R.id.dialog_cancel));
		okButton = (TextView)(findViewById(R.id.dialog_ok));
		buttonDivider = (findViewById(R.id.dialog_btn_divider));
		// Clears the window background so that only the layout's own background is drawn.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		titleView.setText(titleText);
		contentView.setText(messageText);
		// The cancel button and its divider are made visible only when setCancelButton supplied a
		// listener. Otherwise they keep the visibility set in the layout.
		if(cancelListener != null) {
			cancelButton.setVisibility(View.VISIBLE);
			buttonDivider.setVisibility(View.VISIBLE);
			if(cancelColor != 0) {
				cancelButton.setTextColor(getContext().getResources().getColor(cancelColor));
			}
			cancelButton.setText(cancelText);
			cancelButton.setOnClickListener(cancelListener);
		}
		if(okColor != 0) {
			okButton.setTextColor(getContext().getResources().getColor(okColor));
		}
		okButton.setText(okText);
		okButton.setOnClickListener(okListener);
	}

	/**
	 * Stores the string for the custom title view instead of passing it on to Dialog.
	 */
	@Override
	public final void setTitle(int resId) {
		titleText = getContext().getResources().getString(resId);
	}

	public final void setMessage(int messageId) {
		messageText = getContext().getResources().getString(messageId);
	}

	public final void setCancelButton(int cancelStr,View.OnClickListener cancelListener) {
		cancelText = getContext().getResources().getString(cancelStr);
		this.cancelListener = cancelListener;
		cancelColor = R.color.gray_666;
	}

	public final void setOkButton(int okString,View.OnClickListener okListener,int okColor) {
		okText = getContext().getResources().getString(okString);
		this.okListener = okListener;
		this.okColor = okColor;
	}
}
