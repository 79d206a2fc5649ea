/*
 * Tap-sequence lock screen: four tap areas feed an input buffer through a click listener, and
 * ResetTask compares the buffer with the secure code from setParams. scheduleVerify posts that
 * check after input, and a wrong code disables the taps for a three-step countdown. onHide cancels
 * any pending check and restores the taps. An input listener and a disabled listener are swapped
 * onto the same four views as the view is shown and hidden.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.taltatro.sdk.LockerParams;

public class TabLockView extends BaseLockViewImpl {

    // 点击密码位数
    private final int tapCount = 4;
    /**
     * Indexed 0 to 3 in layout order; bindTapListener also overwrites each view's id with its
     * index.
     */
    private View[] tapViews;
    // 点击密码
    String secureCode;
    /**
     * Replaced, not cleared, whenever input is discarded.
     */
    StringBuffer inputBuffer = new StringBuffer();
    // 校验及重置任务
    ResetTask resetTask = new ResetTask();
    // 输入错误时的动画效果
    private Animation errorAnim = null;
    // 提示信息
    private TextView tipsText;

    private View.OnClickListener inputListener = new InputClickListener(this);
    private View.OnClickListener disabledListener = new DisabledClickListener(this);

    public TabLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLockView(Context context) {
        this(context, null);
    }

    @Override
    protected final void initView() {
        tapViews = new View[tapCount];
        tapViews[0] = (FrameLayout) findViewById(R.id.taps_fl_1);
        tapViews[1] = (FrameLayout) findViewById(R.id.taps_fl_2);
        tapViews[2] = (FrameLayout) findViewById(R.id.taps_fl_3);
        tapViews[3] = (FrameLayout) findViewById(R.id.taps_fl_4);

        tipsText = (TextView) findViewById(R.id.num_pwd_tips);
        bindTapListener(inputListener);
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
    }

    @Override
    public final void onHide() {
        super.onHide();
        bindTapListener(disabledListener);
        removeCallbacks(resetTask);
        inputBuffer = new StringBuffer();
        resetTask.resetTaps();
    }

    @Override
    public final void onShow() {
        super.onShow();
        bindTapListener(inputListener);
    }

    @Override
    protected final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void setParams(LockerParams params) {
        super.setParams(params);
        // Without params there is no code to check, so the view unlocks at once.
        if (params != null) {
            secureCode = params.getSecureCode();
        } else {
            controller.unlock();
        }
    }

    private void bindTapListener(View.OnClickListener listener) {
        for (int i = 0; i < tapCount; i++) {
            tapViews[i].setId(i);
            tapViews[i].setOnClickListener(listener);
        }
    }

    // 输入后延时校验，输入位数已够时缩短等待
    static void scheduleVerify(TabLockView view) {
        view.removeCallbacks(view.resetTask);
        // With an empty buffer, the pending check is only cancelled and nothing is scheduled.
        if (view.inputBuffer.length() > 0) {
            // Example with code "1234": after "12" verification waits 1000 ms, and after "1234" it
            // waits 500 ms. Each tap removes the pending task, so the wait restarts. secureCode
            // must be set before the first tap.
            int delay = view.inputBuffer.length() >= view.secureCode.length() ? 500 : 1000;
            view.postDelayed(view.resetTask, delay);
        }
    }

    private final class ResetTask implements Runnable {
        private int retriesLeft = 3;
        private boolean locked = false;

        @Override
        public final void run() {
            // The code is compared only when the task is not already locked. The countdown reposts
            // this same task, so later runs go straight to the counter.
            if (!locked) {
                // get the input String
                String cur = inputBuffer.toString();
                if (secureCode.equals(cur)) {
                    controller.unlock();
                    return;
                }
                // Wrong code: start a lockout, discard the input and disable all four taps.
                retriesLeft = 3;
                locked = true;
                inputBuffer = new StringBuffer();
                for (View v : tapViews) {
                    v.setEnabled(false);
                }

                // error animation
                if (errorAnim == null) {
                    errorAnim = AnimationUtils.loadAnimation(getContext(), R.anim.edit_text_anim);
                }
                tipsText.startAnimation(errorAnim);
            }

            // Countdown trace: the run at 0 ms shows 3, the run after 1000 ms shows 2, and the run
            // after 2000 ms shows 1. The run at 3000 ms re-enables the taps, so a wrong code
            // blocks input for about three seconds.
            if (retriesLeft <= 0) {
                locked = false;
                resetTaps();
            } else {
                tipsText.setText(
                        getContext().getString(R.string.taps_verify_err, retriesLeft));
                retriesLeft--;
                TabLockView.this.postDelayed(this, 1000);
            }
        }

        /**
         * Called both at the end of the countdown and from onHide. It re-enables every tap,
         * restores the counter and the prompt text, and clears the error animation.
         */
        private void resetTaps() {
            for (View v : tapViews) {
                v.setEnabled(true);
            }
            locked = false;
            retriesLeft = 3;
            tipsText.setText(R.string.lockscreen_access_tapslock_pls);
            tipsText.setAnimation(null);
        }
    }
}
