/*
 * Handles taps on InitialActivity's setup steps and buttons, picking the case by each view's tag,
 * which holds a string resource id. A step tap logs a statistic event, chooses a settings intent
 * and type code, may mark the step completed, then records whether the view was selected and opens
 * the guide through launchGuide. Both buttons return early: one goes home and finishes, the other
 * sends the lock broadcast and leaves only once every step is done.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.taltatro.core.device.CommonTools;

final class InitialClickListener implements View.OnClickListener {

	final InitialActivity activity;

	InitialClickListener(InitialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        int type = 0;
        Intent intent = null;

		// The tag must be a non-null Integer, or unboxing throws; an unknown tag breaks out of the
		// switch and still reaches launchGuide with a null intent and type 0.
		int tag = (Integer) view.getTag();
		switch (tag) {

        default:
            break;

		case R.string.initialStepString1:
            StatisticUtils.doEvent("Enter_Close_System_Lock");
            if (LockerManager.isMiui()) {
                intent = activity.lockManager.getDevSettingsIntent();
                type = 15;
            } else {
                intent = LockerManager.getUnlockSettingsIntent();
                type = 17;
            }
            // The first step counts as completed only when its view is selected and it is the only
            // step listed.
            if (view.isSelected() && activity.steps.size() == 1)
                activity.onStepCompleted();
			break;

		case R.string.initialStepString2:
            StatisticUtils.doEvent("MIUI_Enter_Float");
            type = 13;
            intent = activity.lockManager.getAutostartIntent();
			break;

		case R.string.initialStepString3:
            StatisticUtils.doEvent("Enter_Notify");
            type = 100;
            intent = activity.lockManager.getNotificationListenerIntent();
            if (view.isSelected())
                activity.onStepCompleted();
			break;

		case R.string.initialStepString4:
            StatisticUtils.doEvent("MIUI_Enter_Auto_Launch");
            type = 14;
            intent = activity.lockManager.getPermissionIntent();
            if (view.isSelected())
                activity.onStepCompleted();
			break;

		// Both buttons return before launchGuide.
		case R.string.initialBtn1:
            activity.startHome();
            activity.finish();
			return;

		case R.string.initialBtn2:
            CommonTools.sendBroadcastAction(
                    activity, "com.lockscreen.dolocker");
            // Stays on this screen unless lastCompletedStep has reached the final index and
            // stepsFinished is set; with 3 steps, lastCompletedStep must be at least 2.
            if (activity.lastCompletedStep < activity.steps.size() - 1
                    || !activity.stepsFinished)
                return;
            activity.startHome();
            activity.finish();
			return;
		}

		// The selection state is saved before launchGuide runs.
		if (view.isSelected())
			activity.wasShowingSteps = true;
		else
			activity.wasShowingSteps = false;
        activity.launchGuide(intent, type);
	}
}
