/*
 * Tracks which way the pointer moves relative to the touch-down point, using four counters:
 * indices 0 and 1 for negative and positive x, and 2 and 3 for negative and positive y. recordDown
 * sets the origin. Each trackMove bumps one counter per axis and usually clears the opposite one.
 * direction returns -1 when negative-y moves outnumber positive-y moves, otherwise 1. reset puts
 * the origin back to -1 and zeroes the counters between gestures.
 */
package com.android.lockscreen2345.view;

import android.view.MotionEvent;

public final class GestureTracker {
    private float downX = -1;
    private float downY = -1;
    private int[] counts = null;

    private GestureTracker() {
        counts = new int[4];
    }

    public static GestureTracker obtain() {
        return new GestureTracker();
    }

    public final void recordDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
    }

    public final void trackMove(MotionEvent e) {
        accumulate(e.getX() - downX, 1, 0);
        accumulate(e.getY() - downY, 3, 2);
    }

    public final void updateCounts(MotionEvent e) {
        final int xleft = 0;
        final int xright = 1;
        final int yup = 2;
        float x = e.getX();
        float y = e.getY();
        if (counts[xleft] == counts[xright]) {
            if (x > 0) {
                counts[xleft] = 0;
            } else {
                counts[xright] = 0;
            }
        }

        if (counts[yup] == counts[yup + 1]) {
            if (y > 0) {
                counts[yup + 1] = 0;
            } else {
                counts[yup] = 0;
            }
        }
    }

    private void accumulate(float offset, int incIndex, int clearIndex) {
        if (offset > 0) {
            bump(incIndex, clearIndex);
        } else if (offset < 0) {
            bump(clearIndex, incIndex);
        }
    }

    /**
     * One move against an established direction is absorbed: with counts[2]=3, a positive-y move
     * makes counts[3]=1 and keeps the 3, and a second one makes counts[3]=2 and clears counts[2].
     */
    private void bump(int incIndex, int clearIndex) {
        counts[incIndex]++;
        if (counts[incIndex] < 2 && counts[clearIndex] >= 2) {
            // 本方向不足两次且反方向已有至少两次时, 保留反方向的计数
            return;
        }
        counts[clearIndex] = 0;
    }

    public final int direction() {
        return counts[2] > counts[3] ? -1 : 1;
    }

    public final void reset() {
        downX = -1;
        downY = -1;
        for (int i = 0, size = counts.length; i < size; i++) {
            counts[i] = 0;
        }
    }
}
