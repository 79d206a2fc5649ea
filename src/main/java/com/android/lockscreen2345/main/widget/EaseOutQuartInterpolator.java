/*
 * An interpolator computing (t - 1)^5 + 1, which maps 0 to 0 and 1 to 1 and slows near the end;
 * 0.5 gives 0.96875.
 */
package com.android.lockscreen2345.main.widget;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }

}
