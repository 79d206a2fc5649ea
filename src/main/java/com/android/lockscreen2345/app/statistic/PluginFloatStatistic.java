package com.android.lockscreen2345.app.statistic;

import android.content.Context;

public class PluginFloatStatistic {
    private static PluginFloatStatistic sInstance = new PluginFloatStatistic();

    /**
     * Stays at 0 or 1, so resume and pause reports are paired. A second resume without a pause is
     * not reported, and a pause without a resume is ignored.
     */
    private int mOnResumeCalledDeep = 0;

    private PluginFloatStatistic() {

    }

    public static PluginFloatStatistic getInstance() {
        return sInstance;
    }

    public void callPauseIfNeed(Context c) {
        if (mOnResumeCalledDeep > 0) {
            mOnResumeCalledDeep--;
            StatisticUtils.onPause(c);
        }
    }

    public void callResumeIfNeed(Context c) {
        if (mOnResumeCalledDeep <= 0) {
            mOnResumeCalledDeep++;
            StatisticUtils.onResume(c);
        }
    }
}
