/*
 * Routes clicks on the about screen's rows to static actions on the owning AboutActivity, choosing
 * the action by the clicked view's id and passing in the activity captured at construction.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.R;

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
                AboutActivity.copyWeixinAccount(aboutActivity);
                break;
            case R.id.about_weibo_layout:
                AboutActivity.openWeibo(aboutActivity);
                break;
            case R.id.about_version_update:
                AboutActivity.checkUpdate(aboutActivity);
                break;
            case R.id.about_office_layout:
                AboutActivity.openOfficialSite(aboutActivity);
                break;
            // Clicks on any view id not listed above do nothing.
            default:
                break;
        }

    }
}
