package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;

/**
 * Sends taps on the About screen rows to AboutActivity by view id. Ids not listed are ignored.
 */
final class AboutClickHandler implements View.OnClickListener {
    final AboutActivity aboutActivity;

    AboutClickHandler(AboutActivity activity) {
        super();
        aboutActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_weixin_layout:
                aboutActivity.openWeixin();
                break;
            case R.id.about_weibo_layout:
                aboutActivity.openWeibo();
                break;
            case R.id.about_version_update:
                aboutActivity.checkVersionUpdate();
                break;
            case R.id.about_office_layout:
                aboutActivity.openOffice();
                break;
            default:
                break;
        }

    }
}
