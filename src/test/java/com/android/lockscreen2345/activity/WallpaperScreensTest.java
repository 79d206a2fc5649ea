package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.Wallpaper;
import com.taltatro.core.net.http.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import java.util.ArrayList;

import stubhost.PhoneWallpaper;
import stubserver.StubServer;

/**
 * Wallpaper detail, custom wallpaper and the DIY editor.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreensTest {

    /** The text of the latest toast (ToastHelper shows its text in a custom view from the main looper). */
    static String latestToast() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
    }

    private static Wallpaper.WallpaperInfo wallpaper(int id) {
        Wallpaper.WallpaperInfo info = new Wallpaper.WallpaperInfo();
        info.pictureId = id;
        info.imageUrl = "http://api.wallpaper.example/img/" + id + ".jpg";
        info.normalUrl = info.imageUrl;
        info.thumbUrl = info.imageUrl;
        return info;
    }

    @Test
    public void detailPagesTheListAndAsksBeforeSettingTheLockWallpaper() {
        ArrayList<Wallpaper.WallpaperInfo> list = new ArrayList<Wallpaper.WallpaperInfo>();
        list.add(wallpaper(11));
        list.add(wallpaper(12));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putParcelableArrayListExtra("data", list)
                .putExtra("current_wallpaper", list.get(1))
                .putExtra("intent_source", 5)
                .putExtra("page_index", 1)
                .putExtra("more_page", false);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(12, activity.getCurrentWallpaperInfo().pictureId);

        // the buttons ignore taps within 500 ms of the last one (on the app's clock)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.actionViews[1].performClick();
        assertTrue(activity.applyDialog.isShowing());
        activity.applyWallpaper(activity.getCurrentWallpaperInfo());
        assertEquals(12, WeatherPrefs.getInt("screen_lock_next_id", 0));
    }

    @Test
    public void shareSendsAWatermarkedCopyToTheShareChooser() throws Exception {
        StubServer server = new StubServer();
        RequestManager.setServerBase(server.start());
        // the watermarked copy is written to the storage card
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        try {
            ArrayList<Wallpaper.WallpaperInfo> list = new ArrayList<Wallpaper.WallpaperInfo>();
            Wallpaper.WallpaperInfo info = wallpaper(21);
            info.imageUrl = "http://api.wallpaper.example/files/wallpaper1.png";
            list.add(info);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                    .putParcelableArrayListExtra("data", list)
                    .putExtra("current_wallpaper", info)
                    .putExtra("intent_source", 5)
                    .putExtra("page_index", 1)
                    .putExtra("more_page", false);
            DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.findViewById(R.id.share).performClick();
            Intent chooser = null;
            for (int i = 0; i < 100 && chooser == null; i++) {
                Thread.sleep(50);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                chooser = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(new File(picture.getPath()).length() > 0);
        } finally {
            RequestManager.setServerBase(null);
            server.stop();
        }
    }

    @Test
    public void aDownloadedWallpaperAppliedBecomesTheLockWallpaper() throws Exception {
        StubServer server = new StubServer();
        RequestManager.setServerBase(server.start());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        try {
            ArrayList<Wallpaper.WallpaperInfo> list = new ArrayList<Wallpaper.WallpaperInfo>();
            Wallpaper.WallpaperInfo info = wallpaper(22);
            info.imageUrl = info.normalUrl = "http://api.wallpaper.example/files/wallpaper2.png";
            info.thumbUrl = "http://api.wallpaper.example/files/wallpaper2_thumb.png";
            list.add(info);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                    .putParcelableArrayListExtra("data", list).putExtra("current_wallpaper", info)
                    .putExtra("intent_source", 5).putExtra("page_index", 1).putExtra("more_page", false);
            DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.actionViews[2].performClick();
            awaitToast(activity.getString(R.string.detail_downloading_success));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.actionViews[1].performClick();
            activity.applyDialog.findViewById(R.id.dialog_ok).performClick();
            awaitToast(activity.getString(R.string.detail_applying_success));
            assertEquals(22, WeatherPrefs.getInt("screen_lock", 0));
        } finally {
            WeatherPrefs.putInt("screen_lock", -1);
            RequestManager.setServerBase(null);
            server.stop();
        }
    }

    private static void awaitToast(String text) throws Exception {
        for (int i = 0; i < 100 && !text.equals(latestToast()); i++) {
            Thread.sleep(50);
        }
        assertEquals(text, latestToast());
    }

    @Test
    public void detailWithoutWallpapersCloses() {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customWallpaperWithoutAPictureCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWallPaperActivity.class)
                .putExtra("take_photo_type", 1).putExtra("crop_type", 1);
        CustomWallPaperActivity activity = Robolectric.buildActivity(CustomWallPaperActivity.class, intent).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the user comes back without choosing
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.crop_init_failed), latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customWallpaperWithAnUnreadablePhotoCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWallPaperActivity.class)
                .putExtra("take_photo_type", 2).putExtra("crop_type", 1);
        CustomWallPaperActivity activity = Robolectric.buildActivity(CustomWallPaperActivity.class, intent).setup().get();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // the camera answers with a picture that cannot be read
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("image_path", new File(activity.getCacheDir(), "missing.jpg").getPath()));
        assertEquals(activity.getString(R.string.crop_init_failed), latestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void diyEditorTakesTheCroppedPictureAndWarnsOnLongText() throws Exception {
        DIYActivity activity = Robolectric.buildActivity(DIYActivity.class).setup().get();
        DIYActivity.registerUpdateReceiver(activity);
        activity.contentEdit.setText("0123456789012345678901234567");
        assertEquals(activity.getString(R.string.diy_edit_max_count), latestToast());

        java.io.File picture = new java.io.File(activity.getCacheDir(), "diy.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(60, 100, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        activity.sendBroadcast(new Intent("com.sl2345.update_diy").putExtra("diy_path", picture.getPath()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(picture.getPath(), activity.imagePath);

        // save and share: the picture becomes the phone's wallpaper, then goes to the share chooser
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.save_and_share).performClick();
        assertNotNull(PhoneWallpaper.getWallpaper());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // save: the wallpaper is set (no failure toast) and the editor closes
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.save).performClick();
        assertTrue(activity.isFinishing());
        assertNull(latestToast());
    }
}
