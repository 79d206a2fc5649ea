package com.android.lockscreen2345.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.WebViewActivity;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The lock screen's slide drawer: the QR shortcut and a news item hand their intents to the
 * lock (which unlocks with them); with no stored slide_content the code's default items show.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideViewLayoutTest {

    private final ArrayList<Intent> handedOn = new ArrayList<Intent>();

    @Test
    public void shortcutsAndNewsGoToTheLock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideViewLayout layout = (SlideViewLayout) View.inflate(activity, R.layout.slide_layout, null);
        layout.setSlideStateListener(new SlideView.SlideActionListener() {
            @Override
            public void onAction(Intent intent) {
                handedOn.add(intent);
            }
        });
        activity.setContentView(layout);
        // clicks are debounced against the (Robolectric) clock: let it pass 500 ms first
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));

        SlideView slide = (SlideView) layout.getChildAt(1);
        ViewGroup shortcuts = (ViewGroup) slide.items[3].getChildAt(0);
        assertEquals(3, shortcuts.getChildCount());
        shortcuts.getChildAt(1).performClick();
        assertEquals(1, handedOn.size());
        assertEquals(CaptureActivity.class.getName(), handedOn.get(0).getComponent().getClassName());

        // item 1 is the default "joke of the day" page
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        slide.items[1].performClick();
        assertEquals(2, handedOn.size());
        assertEquals(WebViewActivity.class.getName(), handedOn.get(1).getComponent().getClassName());
        assertEquals("http://m.qiushibaike.com", handedOn.get(1).getStringExtra("url"));
    }
}
