/*
 * Routes clicks on the about screen's rows to the matching action on the owning AboutActivity,
 * choosing by the clicked view's id; a click on any other id does nothing.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;

final class AboutClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutClickListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.about_version_update:
            activity.startCheckForUpdate();
			break;

		case R.id.about_office_layout:
            activity.startGotoOffice();
			break;

		case R.id.about_weibo_layout:
            activity.startWeibo();
			break;

		case R.id.about_weixin_layout:
            activity.showClipboardDialog();
			break;
		}
	}
}
