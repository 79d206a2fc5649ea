/*
 * Advances the stored guide sequence on click, then closes the screen. Guide 10 points next to 11,
 * 11 points to 12, and 12 or 16 reset the next id to 0. Guides 13 to 15, and any other id, leave
 * the stored value as it is.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen2345.data.AppPrefs;

final class GuideNextListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideNextListener(GuideActivity activity) {
        super();
        guideActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (guideActivity.guideId) {
            case 10:
                AppPrefs.putInt("next_guideId", 11);
                break;
            case 11:
                AppPrefs.putInt("next_guideId", 12);
                break;
            case 12:
                AppPrefs.putInt("next_guideId", 0);
            case 13:
            case 14:
            case 15:
            default:
                break;
            case 16:
                AppPrefs.putInt("next_guideId", 0);
                break;
        }

        guideActivity.finish();
    }
}
