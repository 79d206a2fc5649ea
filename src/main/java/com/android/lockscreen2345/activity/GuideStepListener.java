/*
 * Performs the locker action tied to the current guide, then restarts GuideActivity with a
 * follow-up guide id. Guide 10 starts the guide when locker mode is on (next 13) and otherwise
 * calls LockerManager.init. Guide 11 pauses (next 14), 12 stops (next 15), and 16 calls init. Any
 * id that does not set its own value, including 10 with locker mode off, keeps the default 17.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.lockscreen.LockerManager;

final class GuideStepListener implements View.OnClickListener {

    final GuideActivity guideActivity;

    GuideStepListener(GuideActivity activity) {
        super();
        guideActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int nextGuideId = 17;
        switch (guideActivity.guideId) {
            case 10:
                LockerManager manager = guideActivity.lockerManager;
                if (LockerManager.isLockerModeOn()) {
                    guideActivity.lockerManager.startGuide();
                    nextGuideId = 13;
                } else {
                    LockerManager initManager = guideActivity.lockerManager;
                    LockerManager.init(this.guideActivity);
                }
                break;
            case 11:
                guideActivity.lockerManager.pauseGuide();
                nextGuideId = 14;
                break;
            case 12:
                guideActivity.lockerManager.stopGuide();
                nextGuideId = 15;
                break;
            case 16:
                LockerManager resetManager = guideActivity.lockerManager;
                LockerManager.init(guideActivity);
        }

        guideActivity.finish();
        // The current screen finishes before the new one starts, and the new intent carries
        // nextGuideId under the guideId extra that the next GuideActivity reads.
        Intent intent = new Intent(guideActivity, GuideActivity.class);
        intent.putExtra("guideId", nextGuideId);
        intent.setFlags(67108864);
        guideActivity.startActivity(intent);
    }
}
