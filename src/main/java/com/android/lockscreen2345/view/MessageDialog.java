/*
 * Shows a dialog whose title and body text come from string resources through
 * DeviceUtils.getStringFormatted, on a transparent window background. The two text views are only
 * looked up in onCreate, so setTitle and showSignatureError need the dialog to have been created
 * first, for example by show().
 */
package com.android.lockscreen2345.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.util.DeviceUtils;

public final class MessageDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_panel_layout);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        // Removes the window's default background so that only the layout's own background is
        // drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public final void setTitle(int titleId) {
        String title = DeviceUtils.getStringFormatted(titleId, new Object[0]);
        titleView.setText(title);
    }

    public final void showSignatureError() {
        String content = DeviceUtils.getStringFormatted(R.string.signature_error_content, new Object[0]);
        contentView.setText(content);
    }
}
