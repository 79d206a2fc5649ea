package com.android.lockscreen2345.activity.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Setting and checking the app lock: a pattern (NineGridActivity) or a 4-digit PIN (NumberPwdActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {

    private static void type(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void pinIsSetTwiceAndAWrongOneIsRefused() {
        NumberPwdActivity setup = Robolectric.buildActivity(NumberPwdActivity.class).setup().get();
        type(setup, R.id.one, R.id.two, R.id.three, R.id.four, R.id.next);
        // the confirmation does not match: nothing is stored
        type(setup, R.id.one, R.id.two, R.id.three, R.id.five, R.id.ok);
        assertEquals(setup.getString(R.string.lockscreen_access_numberpwd_notmatch),
                ((TextView) setup.findViewById(R.id.num_pwd_tips)).getText().toString());
        assertFalse(setup.isFinishing());
        setup.clearInput();
        type(setup, R.id.one, R.id.two, R.id.three, R.id.four, R.id.ok);
        assertEquals("1234", WeatherPrefs.getString("lockscreen_number_pwd_app", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        Intent verify = new Intent(RuntimeEnvironment.getApplication(), NumberPwdActivity.class)
                .putExtra("verify_lock", true);
        NumberPwdActivity check = Robolectric.buildActivity(NumberPwdActivity.class, verify).setup().get();
        type(check, R.id.one, R.id.two, R.id.three, R.id.four);
        assertEquals(10001, shadowOf(check).getResultCode());
    }

    @Test
    public void patternNeedsFourCellsAndTwoEqualDraws() {
        NineGridActivity setup = Robolectric.buildActivity(NineGridActivity.class).setup().get();
        PatternDrawListener listener = new PatternDrawListener(setup);
        List<LockPatternView.PatternCell> tooShort = Arrays.asList(LockPatternView.PatternCell.of(0, 0),
                LockPatternView.PatternCell.of(0, 1), LockPatternView.PatternCell.of(0, 2));
        listener.onPatternDetected(tooShort);
        assertEquals(setup.getString(R.string.toast_tips_4point), setup.tipsText.getText().toString());

        List<LockPatternView.PatternCell> pattern = Arrays.asList(LockPatternView.PatternCell.of(0, 0),
                LockPatternView.PatternCell.of(1, 1), LockPatternView.PatternCell.of(2, 2),
                LockPatternView.PatternCell.of(2, 1));
        listener.onPatternDetected(pattern);
        listener.onPatternDetected(pattern);
        assertEquals(CommonUtils.encodePattern(pattern), WeatherPrefs.getString("lock_app_pwd", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void switchingToAPinAsksTheCallerForTheOtherSetup() {
        NineGridActivity setup = Robolectric.buildActivity(NineGridActivity.class).setup().get();
        setup.findViewById(R.id.startNumberPwd).performClick();
        assertEquals(100001, shadowOf(setup).getResultCode());
        assertEquals(4, shadowOf(setup).getResultIntent().getIntExtra("lock_type_change", -1));
    }
}
