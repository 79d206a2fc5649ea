package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.model.ChartEntry;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.taltatro.core.net.http.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Today's news, the feedback thread and the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedbackWebTest {

    /** The text of the latest toast (ToastHelper shows its text in a custom view from the main looper). */
    static String latestToast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newsFallsBackToTheDefaultItemsWithoutAServer() throws Exception {
        RequestManager.setServerBase("http://127.0.0.1:1");
        try {
            final TodayNewsActivity activity = Robolectric.buildActivity(TodayNewsActivity.class).setup().get();
            waitFor(() -> activity.newsItems.size() > 0);
            assertEquals(2, activity.newsItems.size());
        } finally {
            RequestManager.setServerBase(null);
        }
    }

    @Test
    public void todayCountsTheScreenOnPeriods() {
        ChartEntry before = AppSettings.getTodayUsage();
        // a screen-on period of two minutes, as the lock service counts it on screen on and off
        StatisticUtils.startBrghtStatistic();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        StatisticUtils.endBrghtStatistic();

        TodayNewsActivity activity = Robolectric.buildActivity(TodayNewsActivity.class).setup().get();
        ChartEntry today = activity.usageList.get(6);
        assertEquals(7, activity.usageList.size());
        assertEquals(before.count + 1, today.count);
        assertEquals(before.time + 2, today.time);
    }

    @Test
    public void feedbackRefusesEmptyTextAndKeepsTheThreadUid() throws Exception {
        StubServer server = new StubServer();
        RequestManager.setServerBase(server.start());
        try {
            final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            // the send button ignores taps within 500 ms of the last one (on the app's clock)
            shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
            activity.findViewById(R.id.feedback_send).performClick();
            assertEquals(activity.getString(R.string.feedback_null), latestToast());

            shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
            ((EditText) activity.findViewById(R.id.feedback_input)).setText("hello");
            activity.findViewById(R.id.feedback_send).performClick();
            waitFor(() -> activity.feedbackId > 0);
            assertTrue(activity.feedbackId > 0);
            assertEquals(activity.feedbackId, WeatherPrefs.getInt("feedback_id_key", 0));
            assertTrue(activity.newestItemId > 0);
        } finally {
            RequestManager.setServerBase(null);
            server.stop();
        }
    }

    @Test
    public void webPageWithoutAUrlCloses() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertTrue(activity.isFinishing());

        Intent download = new WebDownloadListenerProbe().start(
                Robolectric.buildActivity(WebViewActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                                .putExtra("url", "http://lockscreen.example/wap/")).setup().get());
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://lockscreen.example/app.apk", download.getDataString());
    }

    /** Hands a download to the page's listener as the WebView would. */
    static final class WebDownloadListenerProbe {
        Intent start(WebViewActivity activity) {
            new WebDownloadListener(activity).onDownloadStart("http://lockscreen.example/app.apk", "", "",
                    "application/vnd.android.package-archive", 10);
            return shadowOf(activity).getNextStartedActivity();
        }
    }
}
