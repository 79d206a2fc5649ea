package com.android.lockscreen2345.util;

import com.android.lockscreen2345.model.AppInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the app-lock lists by app name, in the device language's order.
 */
public final class AppInfoComparator implements Comparator<Object> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Object lhs, Object rhs) {
        return collator.compare(String.valueOf(((AppInfo) lhs).appName), String.valueOf(((AppInfo) rhs).appName));
    }
}
