package com.pelvivia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvivia.log.db.ActivityVisitLogDbHelper;
import com.pelvivia.log.model.ActionModel;
import com.taltatro.core.net.http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * Events recorded in statistic.db are uploaded to the statistics stand-in; the start log goes out
 * although API 35 refuses the device identifiers.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        RequestManager.setServerBase(server.start());
    }

    @After
    public void tearDown() {
        RequestManager.setServerBase(null);
        server.stop();
    }

    private static <T> T onStatisticsThread(Callable<T> job) throws Exception {
        return Statistics.executor.submit(job).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void recordedEventsAndTheStartLogAreUploaded() throws Exception {
        final Context ctx = RuntimeEnvironment.getApplication();
        int before = server.getStatistics().size();
        Statistics.onEvent(ctx, "5-desktop_unlock_count");
        // read and upload on the statistics thread, after the recording
        assertEquals("5-desktop_unlock_count", onStatisticsThread(new Callable<ArrayList<ActionModel>>() {
            public ArrayList<ActionModel> call() {
                return ActivityVisitLogDbHelper.getAllAction(ctx);
            }
        }).get(0).actionID);
        assertTrue(onStatisticsThread(new Callable<ArrayList<ActionModel>>() {
            public ArrayList<ActionModel> call() {
                LogDataService.sendLogInfo(ctx, null);
                return ActivityVisitLogDbHelper.getAllAction(ctx);
            }
        }).isEmpty());
        // the upload goes out in the session that the request before it opened
        java.util.List<java.util.Map<String, String>> uploads = server.getStatistics();
        assertTrue(uploads.get(uploads.size() - 1).get("cookie").startsWith("PHPSESSID=stub"));

        LogDataService.sendStartAppLog(ctx, 0);
        assertEquals(1, StatisticsInfoService.getAppStart(ctx));
        assertTrue(server.getStatistics().size() >= before + 2);
    }
}
