/*
 * Groups fixed int constants into named arrays and holds no logic, only data. Each array is public
 * static final, which fixes the reference but not the elements, so any caller can overwrite an
 * entry.
 */
package com.android.lockscreen2345;

/**
 * Attribute id arrays of the app's styleables.
 */
public final class Resources2 {

    /**
     * In declaration order the arrays hold 8, 1, 24, 2, 11, 7, 2 and 2 values, and each one is a
     * run of consecutive numbers.
     */
    public static final class StyleableIds {
        public static final int[] iconAttrs = {
                2130771968, 2130771969, 2130771970, 2130771971,
                2130771972, 2130771973, 2130771974, 2130771975
        };
        public static final int[] shadowAttrs = {
                2130771976
        };
        public static final int[] viewAttrs = {
                2130771977, 2130771978, 2130771979, 2130771980,
                2130771981, 2130771982, 2130771983, 2130771984,
                2130771985, 2130771986, 2130771987, 2130771988,
                2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996,
                2130771997, 2130771998, 2130771999, 2130772000
        };

        public static final int[] marginAttrs = {
                2130772001, 2130772002
        };

        public static final int[] paddingAttrs = {
                2130772003, 2130772004, 2130772005, 2130772006,
                2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013
        };

        /**
         * Its values are higher than those in sizeAttrs and colorAttrs declared below it, so
         * declaration order does not follow numeric order.
         */
        public static final int[] layoutAttrs = {
                2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024
        };
        public static final int[] sizeAttrs = {
                2130772014, 2130772015
        };
        public static final int[] colorAttrs = {
                2130772016, 2130772017
        };

    }

}
