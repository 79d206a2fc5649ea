package com.android.lockscreen2345.model;

/**
 * One day of phone use: how often the screen went on and for how many minutes in all.
 */
public final class ChartEntry {
    public String date;
    public int count;
    public int time;
}
