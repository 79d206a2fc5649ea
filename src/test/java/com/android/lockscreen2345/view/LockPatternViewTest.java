package com.android.lockscreen2345.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine-dot view: a drawn pattern reaches the listener as cells, a skipped middle dot is
 * taken along, and clearPattern() empties it for the next try.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    private List<LockPatternView.PatternCell> detected;

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** centre of a cell of a 300 x 300 view: 50, 150, 250 */
    private static float at(int index) {
        return 50 + index * 100;
    }

    @Test
    public void drawnPatternReachesTheListener() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setOnPatternListener(new LockPatternView.PatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
                detected = new ArrayList<LockPatternView.PatternCell>(pattern);
            }
        });

        // (0,0) -> (0,2) passes over (0,1); then down to (1,2) and (2,2)
        touch(view, MotionEvent.ACTION_DOWN, at(0), at(0));
        touch(view, MotionEvent.ACTION_MOVE, at(2), at(0));
        touch(view, MotionEvent.ACTION_MOVE, at(2), at(1));
        touch(view, MotionEvent.ACTION_MOVE, at(2), at(2));
        touch(view, MotionEvent.ACTION_UP, at(2), at(2));

        assertNotNull(detected);
        StringBuilder cells = new StringBuilder();
        for (LockPatternView.PatternCell cell : detected) {
            cells.append(cell.getRow() * 3 + cell.getColumn());
        }
        assertEquals("01258", cells.toString());

        // a wrong pattern is shown, then cleared for the next try
        view.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        view.clearPattern();
        assertEquals(LockPatternView.DisplayMode.Correct, view.getDisplayMode());

        // a touch that starts outside every dot and never reaches one gives nothing
        detected = null;
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        assertNull(detected);
    }
}
