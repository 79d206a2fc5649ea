/*
 * Pattern unlock screen around a LockPatternView: setParams stores the secure code and the
 * track-hiding flag, onShow installs the draw listener and onHide the check listener.
 * patternToString turns a drawn pattern into a string, and postReset schedules a single delayed
 * reset that is cancelled when the view leaves the window.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.LockPatternView;
import com.taltatro.sdk.LockerParams;

import java.util.Arrays;
import java.util.List;

/**
 * 手势解锁界面
 */
public class NineGridView extends BaseLockViewImpl {

    LockPatternView patternView;
    String secureCode;
    private LockPatternView.PatternListener drawListener = new DrawListener(this);
    private LockPatternView.PatternListener checkListener = new CheckListener(this);
    /**
     * One Runnable instance is kept so removeCallbacks can find and drop the pending reset.
     */
    Runnable resetRunnable = new ResetTask(this);

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initView() {
        super.initView();
        patternView = (LockPatternView) findViewById(R.id.nine_grid_layout);
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
    }

    @Override
    protected final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onShow() {
        super.onShow();
        setListener(drawListener);
    }

    @Override
    public final void onHide() {
        super.onHide();
        setListener(checkListener);
    }

    @Override
    public final void setParams(LockerParams params) {
        super.setParams(params);
        if (params != null) {
            secureCode = params.getSecureCode();
            patternView.setTrackHidden(params.isHideUnlockerTrack());
        } else {
            // With null params the controller is reset instead of configuring the pattern view.
            controller.reset();
        }
    }

    private void setListener(LockPatternView.PatternListener listener) {
        patternView.setListener(listener);
    }

    /**
     * 将手势转换为字符串，每个点记为 row * 3 + column
     */
    static String patternToString(List list) {
        // Each cell becomes row * 3 + column, 0 to 8 on a 3x3 grid: cells (0,0), (1,1), (2,2) give
        // bytes 0, 4, 8 and the string "[0, 4, 8]"; an empty list gives "[]" and null gives "".
        if (list != null) {
            int size = list.size();
            byte[] bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                LockPatternView.Cell cell = (LockPatternView.Cell) list.get(i);
                int rowOffset = cell.getRow() * 3;
                bytes[i] = (byte) (cell.getColumn() + rowOffset);
            }
            return Arrays.toString(bytes);
        }
        return "";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (patternView != null) {
            removeCallbacks(resetRunnable);
        }
    }

    /**
     * 重新延迟 200 毫秒执行重置
     */
    static void postReset(NineGridView view) {
        if (view.patternView != null) {
            // Removing before posting restarts the 200 ms delay on each call, so at most one reset
            // is pending.
            view.removeCallbacks(view.resetRunnable);
            view.postDelayed(view.resetRunnable, 200L);
        }
    }
}
