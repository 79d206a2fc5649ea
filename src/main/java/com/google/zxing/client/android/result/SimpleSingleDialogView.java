/*
 * A RelativeLayout that inflates the single-button dialog layout into itself and exposes setters
 * for its title, message, title icon and button. initView must run before any setter, because the
 * setters write through the view references it looks up. The stored context supplies the string
 * lookups for the resource-id overloads.
 */
package com.google.zxing.client.android.result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public class SimpleSingleDialogView extends RelativeLayout {

	private final Context context;

	private Button dialog_btn0;

	private TextView dialog_title, dialog_message;

	public SimpleSingleDialogView(Context context) {
		super(context);
		this.context = context;
		this.initView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Repeats the inflate, adding the layout's children a second time and pointing the fields
		// at whichever matching views findViewById returns.
		this.initView();
	}

	private void initView() {
		LayoutInflater factory = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.dialog_filedelete_single_button, this);
		dialog_title = (TextView) this.findViewById(R.id.dialog_title);
		dialog_message = (TextView) this.findViewById(R.id.dialog_message);

		dialog_btn0 = (Button) this.findViewById(R.id.dialog_btn0);

	}

	public void setTitle(CharSequence title) {
		dialog_title.setText(title);
	}

	public void setMessage(CharSequence msg) {
		dialog_message.setText(msg);
	}
	
	public void setMessage(int msg) {
		dialog_message.setText(context.getString(msg));
	}

	public void setIcon(int icon) {
		// Puts the drawable to the left of the title text, at its intrinsic size.
		dialog_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(icon), null, null, null);
	}

	public void setPositiveButton(int stringId,
			View.OnClickListener listener) {
		dialog_btn0.setText(context.getString(stringId));
		dialog_btn0.setOnClickListener(listener);
	}
	public void setPositiveButton(String text,
			View.OnClickListener listener) {
		dialog_btn0.setText(text);
		dialog_btn0.setOnClickListener(listener);
	}
}
