package com.android.lockscreen2345.view;

/**
 * The click listener that most screens extend: DebouncedClickListener under the name they import.
 */
public abstract class ClickCallback extends DebouncedClickListener {
}
