package com.taltatro.core;

import com.android.lockscreen2345.R;

/**
 * The resources the core's lock engine uses, in one place.
 */
public final class CoreResources
{
    public static final class ViewIds
    {
        public static final int viewFlipper = R.id.lock_screen_flipper;
        public static final int lockScreenView = R.id.lock_screen_view;
        public static final int guideView = R.id.lock_guide_view;
    }

    public static final class Layouts
    {
        public static final int lockScreen = R.layout.lock_screen_view;
    }

    /**
     * Names and descriptions of the lock modes; index 0 is the built-in theme.
     */
    public static final class ArrayResourceIds
    {
        public static final int modeNames = R.array.lock_mode_names;
        public static final int descriptions = R.array.lock_mode_descriptions;
    }
}
