package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.view.OvalProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The lock theme detail screen, and the launcher picker brought in from the other version.
 */
@RunWith(RobolectricTestRunner.class)
public class LockDetailAndOtherScreensTest {

    @Test
    public void lockDetailShowsTheThemeAndOffersItsDownload() {
        ScreenLock.ScreenLockInfo info = new ScreenLock.ScreenLockInfo();
        info.setModeId(901);
        info.setModeName("Sample theme");
        info.setAuthor("Sample author");
        info.setSize(120);
        info.setDownUrl("http://api.lockscreen.example/lock/901.zip");
        ArrayList<ScreenLock.ScreenLockInfo> infos = new ArrayList<ScreenLock.ScreenLockInfo>();
        infos.add(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockDetailActivity.class)
                .putParcelableArrayListExtra("ScreenLockInfos", infos)
                .putExtra("mCurrentItemIndex", 0);
        ScreenLockDetailActivity activity = Robolectric.buildActivity(ScreenLockDetailActivity.class, intent).setup().get();
        assertEquals("Sample theme", ((TextView) activity.findViewById(R.id.lock_name)).getText().toString());
        // not installed: the button offers the download
        assertEquals(OvalProgressView.State.ONLINE, activity.progressView.getState());
    }

    @Test
    public void launcherPickerStarts() {
        SelectLauncherActivity activity = Robolectric.buildActivity(SelectLauncherActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.select_home_lv));
        activity.finish();
    }
}
