package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.lockscreen2345.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tap-lock setting screen brought in from the other version: it starts, and a tap order
 * entered twice comes back as its secure code.
 */
@RunWith(RobolectricTestRunner.class)
public class TapLockSettingTest {

    @Test
    public void tapLockSettingStartsAndReturnsTheTapOrder() {
        SetTapLockActivity activity = Robolectric.buildActivity(SetTapLockActivity.class).setup().get();
        // the four tap areas carry the ids 0 to 3
        activity.findViewById(2).performClick();
        activity.findViewById(0).performClick();
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(2).performClick();
        activity.findViewById(0).performClick();
        View ok = activity.findViewById(R.id.ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(10002, shadowOf(activity).getResultCode());
        assertEquals("20", shadowOf(activity).getResultIntent().getStringExtra("secureCode"));
    }
}
