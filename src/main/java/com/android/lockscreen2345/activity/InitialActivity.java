/*
 * Takes the user through the settings a lockscreen depends on. When opened from the splash screen
 * on some devices, it instead jumps straight to one settings screen with a GuideActivity overlay
 * on top. onCreate picks the steps from the MIUI/Meizu checks and the SDK level. Each step is a
 * StepItem wrapping one layout row, and all steps and both buttons share one InitialClickListener
 * that reads the tags set here. onResume re-checks every step through LockerManager and highlights
 * the next unfinished one. Every finish() marks the guide complete in WeatherPrefs and schedules
 * the guide alarm.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.main.HomeActivity;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.device.CommonTools;

import java.util.ArrayList;

public class InitialActivity extends TitleBaseActivity {

    /**
     * One row in the step list. The container's tag holds the step's text resource id, which is
     * the step's identity. The icon shows completed ahead of selected.
     */
    private final class StepItem {
        private FrameLayout container;
        private TextView stepText;
        private ImageView stepImage;
        private boolean completed = false;

        public StepItem(View view, View.OnClickListener listener) {
            container = (FrameLayout) view;
            container.setVisibility(View.VISIBLE);
            container.setOnClickListener(listener);
            stepText = (TextView) container.findViewById(R.id.initialStep);
            stepImage = (ImageView) container.findViewById(R.id.initialStepImg);
        }

        public final boolean isCompleted() {
            return completed;
        }

        /**
         * The row text is the prefix string followed by the step string. textResId goes into the
         * tag, so getStepId and the switch in onResume identify a step by its text resource.
         */
        public final void bind(int prefixResId, int textResId) {
            StringBuffer sb = new StringBuffer();
            sb.append(getString(prefixResId))
                    .append(getString(textResId));
            stepText.setText(sb.toString());
            container.setTag(Integer.valueOf(textResId));
        }

        /**
         * Unboxes the tag set by bind. addStep always calls bind right after construction, so the
         * tag is present for every step in the list.
         */
        public final int getStepId() {
            return (Integer) container.getTag();
        }

        public final void setSelectedState(boolean selected) {
            container.setSelected(selected);
            updateImage();
        }

        public final void setCompleted(boolean complete) {
            this.completed = complete;
            updateImage();
        }

        /**
         * Completed takes priority: a row that is both selected and completed shows the opened
         * image.
         */
        private void updateImage() {
            if (completed) {
                stepImage.setImageResource(R.drawable.initial_step_img_opened);
            } else if (container.isSelected()) {
                stepImage.setImageResource(R.drawable.initial_step_img_selected);
            } else {
                stepImage.setImageResource(R.drawable.initial_step_img_normal);
            }
        }

    }

    /**
     * List order is display order; lastCompletedStep indexes into this list.
     */
    ArrayList<StepItem> steps = new ArrayList<StepItem>();
    private TextView firstButton;
    private TextView secondButton;
    LockerManager lockManager;
    private boolean fromSplash = false;
    /**
     * Set when onCreate hands off to settings or home; onRestart then closes this activity.
     */
    private boolean guideLaunched = false;
    /**
     * Controls whether onResume runs the selection pass; it starts true so the first resume
     * highlights a step.
     */
    private boolean showSteps = true;
    boolean wasShowingSteps = false;
    boolean stepsFinished = false;
    /**
     * Index of the last step the selection pass stopped at. Starting at -1 lets step 0 be selected
     * first.
     */
    int lastCompletedStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockManager = LockerManager.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            fromSplash = intent.getBooleanExtra("fromSplash", false);
        }
        if (fromSplash) {
            getHeaderBar().setVisibility(View.GONE);
            Intent guideIntent = null;
            int guideId = 0;
            // Splash cases: a non-MIUI, non-Meizu device below SDK 18 opens unlock settings with
            // guide 17. A Meizu device at SDK 18 or above opens notification-listener settings
            // with guide 100. A Meizu device below 18 goes straight home. MIUI devices, and other
            // devices at SDK 18 or above, fall through to the step list.
            if (!lockManager.isMiui() && !lockManager.isMeizuDevice() && CommonTools.getSdkVersion() < 18) {
                guideIntent = LockerManager.getUnlockSettingsIntent();
                guideId = 17;
                guideLaunched = true;
            } else if (lockManager.isMeizuDevice() && CommonTools.getSdkVersion() >= 18) {
                guideIntent = lockManager.getNotificationListenerIntent();
                guideId = 100;
                guideLaunched = true;
            } else if (lockManager.isMeizuDevice() && CommonTools.getSdkVersion() < 18) {
                // Home is started before finish(), whose override stores is_guide_complete and
                // schedules the alarm.
                startHome();
                finish();
                guideLaunched = true;
            }

            if (guideIntent != null) {
                launchGuide(guideIntent, guideId);
            }
            // Returning here skips setContentView; in the guide cases the activity waits for
            // onRestart to close it.
            if (guideLaunched) {
                return;
            }
        }

        setTitle(getString(R.string.title_bar_backward));
        setContentView(R.layout.activity_initial);

        View.OnClickListener listener = new InitialClickListener(this);

        // The step set depends on the branch: MIUI at SDK 18 gets strings 1, 2 and 3, while MIUI
        // below 18 uses string 4 as its third step. A Meizu device below 18 reaching this point
        // matches no branch and gets zero steps.
        if ((lockManager.isMiui() && (CommonTools.getSdkVersion() >= 19)) || (!lockManager.isMiui() && !lockManager.isMeizuDevice() && (CommonTools.getSdkVersion() >= 18))) {
            addStep(R.id.initialLayout1, R.string.initialStep1, R.string.initialStepString1, listener);
            addStep(R.id.initialLayout2, R.string.initialStep2, R.string.initialStepString3, listener);
        } else if (lockManager.isMiui() && (CommonTools.getSdkVersion() == 18)) {
            addStep(R.id.initialLayout1, R.string.initialStep1, R.string.initialStepString1, listener);
            addStep(R.id.initialLayout2, R.string.initialStep2, R.string.initialStepString2, listener);
            addStep(R.id.initialLayout3, R.string.initialStep3, R.string.initialStepString3, listener);
        } else if (lockManager.isMiui() && (CommonTools.getSdkVersion() < 18)) {
            addStep(R.id.initialLayout1, R.string.initialStep1, R.string.initialStepString1, listener);
            addStep(R.id.initialLayout2, R.string.initialStep2, R.string.initialStepString2, listener);
            addStep(R.id.initialLayout3, R.string.initialStep3, R.string.initialStepString4, listener);
        } else if (!lockManager.isMiui() && !lockManager.isMeizuDevice() && (CommonTools.getSdkVersion() < 18)) {
            addStep(R.id.initialLayout1, R.string.initialStep1, R.string.initialStepString1, listener);
        } else if (lockManager.isMeizuDevice() && (CommonTools.getSdkVersion() >= 18)) {
            addStep(R.id.initialLayout1, R.string.initialStep1, R.string.initialStepString3, listener);
        }

        firstButton = (TextView) findViewById(R.id.initialBtn1);
        secondButton = (TextView) findViewById(R.id.initialBtn2);
        // The buttons appear only in the splash flow. Their tags are string ids that the shared
        // listener uses to tell them apart.
        if (fromSplash) {
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setTag(Integer.valueOf(R.string.initialBtn1));
            firstButton.setOnClickListener(listener);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setTag(Integer.valueOf(R.string.initialBtn2));
            secondButton.setOnClickListener(listener);
        }
        TextView plain = (TextView) findViewById(R.id.initialPlain);
        // The step count fills the format, so two added steps put 2 into the initialPlain text.
        plain.setText(String.format(getString(R.string.initialPlain), Integer.valueOf(steps.size())));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // With guideLaunched set, the user is coming back from the settings screen: the splash
        // flow moves on to home, and in every case this screen closes.
        if (guideLaunched) {
            if (fromSplash) {
                startHome();
            }
            finish();
        }
    }

    void launchGuide(Intent guideIntent, int guideType) {
        try {
            // A failure to open settings is only logged, and the guide overlay is still started.
            startActivity(guideIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Started second, so the guide overlay lands above the settings screen just opened.
        Intent lockIntent = new Intent(InitialActivity.this, GuideActivity.class);
        lockIntent.putExtra("guideId", guideType);
        lockIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 如果Stack中有，清除它之上的所有（新Activity也会被清除），由它来接收新的Intent
        startActivity(lockIntent);
    }

    final void startHome() {
        Intent intent = new Intent(InitialActivity.this, HomeActivity.class);
        // NEW_TASK is set on the HomeActivity intent before it is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // showSteps takes the value wasShowingSteps had at pause time, then wasShowingSteps is
        // cleared. Unless other code sets it true again before the next pause, later resumes skip
        // the selection pass.
        if (wasShowingSteps) {
            showSteps = true;
        } else {
            showSteps = false;
        }
        wasShowingSteps = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completion comes from live checks on every resume, so a setting turned back off shows as
        // not done again.
        for (StepItem step : steps) {
            boolean val = false;
            // A tag matching none of the four strings leaves the step not completed.
            switch (step.getStepId()) {
                case R.string.initialStepString1:
                    val = lockManager.isKeyguardInsecure();
                    break;
                case R.string.initialStepString2:
                    val = lockManager.checkOverlayPermission();
                    break;
                case R.string.initialStepString3:
                    val = lockManager.checkGuideAvailable();
                    break;
                case R.string.initialStepString4:
                    val = lockManager.checkSecondaryPermission();
                    break;
            }

            step.setCompleted(val);
        }

        if (showSteps) {
            for (int i = 0; i < steps.size(); i++) {
                StepItem item = steps.get(i);
                // Example with three steps, completion [done, not, not] and lastCompletedStep -1:
                // index 0 is deselected, index 1 is selected and lastCompletedStep becomes 1. On
                // the next pass index 1 is skipped even if still incomplete, because 1 < 1 fails.
                if (lastCompletedStep < i && !item.isCompleted()) {
                    item.setSelectedState(true);
                    lastCompletedStep = i;
                    break;
                } else {
                    item.setSelectedState(false);
                    // Reaching the last index without selecting anything sets stepsFinished.
                    if (i >= steps.size() - 1) { // no step selected
                        lastCompletedStep = i;
                        stepsFinished = true;
                    }
                }
            }
        }
    }

    /**
     * Marks the highlighted step done.
     */
    final void onStepCompleted() {
        // Marks only the currently highlighted row. The next onResume replaces this with the real
        // check result.
        for (StepItem step : steps) {
            if (step.container.isSelected()) {
                step.setCompleted(true);
            }
        }
    }

    private void addStep(int layoutId, int prefixResId, int textResId, View.OnClickListener listener) {
        StepItem step = new StepItem(findViewById(layoutId), listener);
        step.bind(prefixResId, textResId);
        steps.add(step);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In the splash flow every key, back included, is consumed, so keys cannot leave this
        // screen.
        if (fromSplash) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs for every finish path, including the ones in onCreate and onRestart.
        WeatherPrefs.putBoolean("is_guide_complete", true);
        CommonUtils.scheduleGuideAlarm(SLApplication.getInstance().getAppContext());
    }
}
