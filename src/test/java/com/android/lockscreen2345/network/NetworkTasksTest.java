package com.android.lockscreen2345.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.FirstRunScreensTest;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.loader.ContentApi;
import com.android.lockscreen2345.model.ResponseData;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.download.DownloadListener;
import com.taltatro.core.download.task.DownloadTask;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpResponse;
import com.taltatro.core.net.http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The network tasks, through the HTTP core and its host setting, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {
    private StubServer server;
    private final Events events = new Events();

    public static class Events {
        public final ArrayList<Object> got = new ArrayList<Object>();

        public void onEvent(ScreenLock e) {
            got.add(e);
        }

        public void onEvent(ExceptionEvent e) {
            got.add(e);
        }

        public void onEvent(ToastEvent e) {
            got.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        RequestManager.setServerBase(server.start());
        EventBusProvider.getBus().register(events);
    }

    @After
    public void tearDown() {
        EventBusProvider.getBus().unregister(events);
        RequestManager.setServerBase(null);
        server.stop();
    }

    /** Idles the main looper until cond holds, for at most 10 s. */
    private static void await(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", cond.call());
    }

    @Test
    public void lockListLoadsItsPagesAndATaggedEvent() throws Exception {
        final LockListTask task = new LockListTask("lock-tab");
        task.refresh();
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return !events.got.isEmpty();
            }
        });
        ScreenLock page = (ScreenLock) events.got.get(0);
        assertEquals("lock-tab", page.tag);
        assertEquals(200, page.status.code);
        assertTrue(page.items.size() > 1);
        assertEquals(page.items.size(), task.getSectionList().getItems().size());
    }

    @Test
    public void unreachableServerGivesAnErrorEventAndAToast() throws Exception {
        RequestManager.setServerBase("http://127.0.0.1:1");
        new LockListTask("lock-tab").refresh();
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return events.got.size() >= 2;
            }
        });
        ExceptionEvent error = (ExceptionEvent) events.got.get(0);
        assertEquals(2, error.code);
        assertEquals("lock-tab", error.request.getConfig().getTag());
        ToastEvent toast = (ToastEvent) events.got.get(1);
        assertEquals("lock-tab", toast.tag);
        assertFalse(toast.message.isEmpty());
    }

    @Test
    public void weatherAndSlideContentAreFetched() throws Exception {
        FirstRunScreensTest.dropPrefsOfEarlierApps();
        WeatherPrefs.putString("weather_mode", "A");
        WeatherLoader.refreshWeather();
        final String[] content = new String[1];
        ContentApi.fetchContent(new ContentApi.ContentListener() {
            public void onContentLoaded(String c) {
                content[0] = c;
            }
        });
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return content[0] != null && WeatherPrefs.getString("dayInfoList", null) != null;
            }
        });
        assertNotNull(WeatherPrefs.getString("cityName", null));
        ResponseData data = ResponseDataProxyFactory.parseResponse(content[0]);
        assertEquals(200, data.status.code);
        assertTrue(data.items.size() > 1);
        assertTrue(data.pages.get(0).getTimestamp() > 0);

        // the weather panel shows the fetched weather with its icon
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.weather_layout);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = (ImageView) activity.findViewById(R.id.weather_icon);
        assertNotEquals(R.drawable.b_unknow, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBrokenWeatherAnswerIsLeftAside() {
        new WeatherLoader.WeatherUpdateCallback(2).onSuccess(new HttpResponse(200, "<html>busy</html>"));
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals("weather_refresh", sent.getAction());
        }
    }

    @Test
    public void themeZipIsDownloadedIntoTheDownloadFolder() throws Exception {
        final String url = server.getBaseUrl() + "/files/lock_1.zip";
        final String[] saved = new String[1];
        DownloadTask task = new DownloadTask("lock_1.zip", url);
        task.setListener(new DownloadListener() {
            public void onSuccess(Object path) {
                saved[0] = (String) path;
            }
        });
        task.start();
        await(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return saved[0] != null;
            }
        });
        assertEquals(task.getFilePath(), saved[0]);
        assertTrue(new File(saved[0]).length() > 0);
        assertEquals(new File(saved[0]).length(), task.getTotalSize());
        // a finished download is no longer listed as running
        assertTrue(com.taltatro.core.network.download.CacheDirectoryManager.getInstance().findTask(url) == null);
    }
}
