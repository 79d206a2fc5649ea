/*
 * Shows a splash screen after a signature check, seeding default preferences on first launch and
 * starting a file check thread. When the installed version code exceeds the stored one, it resets
 * some settings and runs InitTask in the background. InitTask migrates wallpaper files and
 * database paths for old installs, sets slide defaults, seeds the app list, applies version-based
 * preference changes, stores the current version code and refreshes the weather. Each resume
 * schedules SplashNavigator two seconds later and each pause cancels it, so leaving early stops
 * the jump; the back key is swallowed.
 */
package com.android.lockscreen2345.activity;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.base.BaseActivity;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WallpaperTable.WallpaperColumns;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.android.lockscreen2345.network.WeatherLoader;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.FileUtils2;
import com.android.lockscreen2345.util.ImageTools;
import com.android.lockscreen2345.util.SignatureVerifier;
import com.taltatro.core.AppConfig;
import com.taltatro.core.engine.immersive.ImmersiveManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {

    /**
     * Stays null when the signature check fails, which is why onResume and onPause test it before
     * scheduling or cancelling.
     */
    private ImageView splashImage;
    /**
     * Preference key read with a default of true, so the first-launch defaults are written only
     * until it is set to false.
     */
    private final String firstLauncherKey = "is_first_launcher";
    private final int delayMillis = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed signature check is ignored in debug builds; otherwise only the error is shown
        // and the layout is never set.
        if (!SignatureVerifier.isSignatureValid() && !AppConfig.DEBUG) {
            SignatureVerifier.showSignatureError(this);
        } else {
            setContentView(R.layout.activity_splash);
            if (WeatherPrefs.getBoolean(firstLauncherKey, true)) {
                WeatherPrefs.putInt("enable_alarm_value", 1);
                WeatherPrefs.putInt("enable_mms_phone_value", 1);
                WeatherPrefs.putInt("enable_statusbar_value", 1);
                WeatherPrefs.putInt("enable_unlock_music_value", 0);
                WeatherPrefs.putInt("enable_unlock_vibrate_value", 0);
                WeatherPrefs.putInt("ENABLE_LOCK", 1);
                // Copies city.db from assets only if it is not already marked ready, and stores
                // the copy's boolean result as the ready flag.
                if (!WeatherPrefs.getBoolean("is_city_db_ready", false)) {
                    WeatherPrefs.putBoolean("is_city_db_ready", CommonUtils.copyAsset(SLApplication.getInstance(), "city.db"));
                }
                StatisticUtils.activeStatistic();
                // Cleared last, after the defaults, the copy and the activation statistic have all
                // run.
                WeatherPrefs.putBoolean(firstLauncherKey, false);
            }
            new Thread(new FileCheckRunnable(this)).start();

            // Stays 0 when package info is unavailable, which never exceeds the stored default of
            // 100, so the upgrade branch is then skipped.
            int currentVersion = 0;
            PackageInfo pkgInfo = DeviceUtils.getPackageInfo();
            if (pkgInfo != null) {
                currentVersion = pkgInfo.versionCode;
            }
            // Version code that InitTask saved on the last upgrade, or 100 when none was saved; a
            // value below 255 clears the guide completion flag.
            int preVersionCode = WeatherPrefs.getInt("versionCode", 100);
            if (preVersionCode < 255) {
                WeatherPrefs.putBoolean("is_guide_complete", false);
            }
            // 升级后重置部分设置并执行迁移任务
            if (currentVersion > preVersionCode) {
                WeatherPrefs.putInt("new_tag_above_version_2.3", 16);
                WeatherPrefs.putInt("enable_statusbar_value", 0);
                WeatherPrefs.putInt("enable_unlock_vibrate_value", 0);
                new InitTask().execute();
            }
            splashImage = (ImageView) findViewById(R.id.image);
            splashImage.setImageResource(R.drawable.splash);
            new ImmersiveManager(getWindow(), null).enter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because posting happens here and removal in onPause, the two-second wait starts again
        // from zero each time the screen returns.
        if (splashImage != null)
            splashImage.postDelayed(jumpRunnable, delayMillis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splashImage != null)
            splashImage.removeCallbacks(jumpRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed, so the splash cannot be closed with it before the jump.
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A single instance is both posted and removed, which removeCallbacks needs in order to find
     * it.
     */
    private Runnable jumpRunnable = new SplashNavigator(this);

    /**
     * Runs off the main thread, and every section reads preferences directly. The versionCode
     * write near the end must therefore follow each version check.
     */
    private final class InitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected final Void doInBackground(Void... params) {
            // Runs once, for stored versions below 240: it copies each wallpaper's normal image to
            // its getLockKingPath location, then rewrites the database paths, and it marks the
            // sync done even when the list is empty or an update throws.
            if (WeatherPrefs.getInt("versionCode", 100) < 240 && !WeatherPrefs.getBoolean("is_sync_wallpaper_db", false)) {
                ArrayList<WallpaperInfo> wallpaperInfos = DbQueries.getAllWallpapers();
                if (wallpaperInfos != null && wallpaperInfos.size() > 0) {
                    for (WallpaperInfo wallpaperInfo : wallpaperInfos) {
                        ImageTools.copyFile(ImageTools.getImagePath(wallpaperInfo.normalUrl), ImageTools.getLockKingPath(wallpaperInfo.normalUrl));
                    }
                    try {
                        for (WallpaperInfo wallpaperInfo : wallpaperInfos) {
                            ContentValues value;
                            int id = wallpaperInfo.pictureId;
                            // Rows with a positive picture id keep their URLs and only get new
                            // absolute file URIs; other rows have all six URL and path columns
                            // pointed at the copied normal image.
                            if (wallpaperInfo.pictureId > 0) {
                                value = new ContentValues(3);
                                value.put(WallpaperColumns.wallpaperUrlAbsPath, CommonUtils.toFileUri(ImageTools.getImagePath(wallpaperInfo.imageUrl)));
                                value.put(WallpaperColumns.wallpaperThumbAbsPath, CommonUtils.toFileUri(ImageTools.getImagePath(wallpaperInfo.thumbUrl)));
                                value.put(WallpaperColumns.wallpaperNormalAbsPath, CommonUtils.toFileUri(ImageTools.getLockKingPath(wallpaperInfo.normalUrl)));
                            } else {
                                value = new ContentValues(6);
                                String filePath = CommonUtils.toFileUri(ImageTools.getLockKingPath(wallpaperInfo.normalUrl));
                                value.put(WallpaperColumns.thumbUrl, filePath);
                                value.put(WallpaperColumns.wallpaperThumbAbsPath, filePath);
                                value.put(WallpaperColumns.imageUrl, filePath);
                                value.put(WallpaperColumns.wallpaperUrlAbsPath, filePath);
                                value.put(WallpaperColumns.normalUrl, filePath);
                                value.put(WallpaperColumns.wallpaperNormalAbsPath, filePath);
                            }
                            DbQueries.updateWallpaper(id, value);
                        }
                    } catch (Exception e) {
                    }
                }
                WeatherPrefs.putBoolean("is_sync_wallpaper_db", true);
            }
            // Written once: the first option on each side is selected and the other three are
            // cleared.
            boolean isFirstSlide = WeatherPrefs.getBoolean("is_first_set_slide_value",true);
            if (isFirstSlide) {
                // 设置左滑，右滑默认值
                WeatherPrefs.putInt("left_one_selected", 1);
                WeatherPrefs.putInt("left_two_selected", 0);
                WeatherPrefs.putInt("left_three_selected", 0);
                WeatherPrefs.putInt("left_four_selected", 0);
                WeatherPrefs.putInt("right_one_selected", 1);
                WeatherPrefs.putInt("right_two_selected", 0);
                WeatherPrefs.putInt("right_three_selected", 0);
                WeatherPrefs.putInt("right_four_selected", 0);
                WeatherPrefs.putBoolean("is_first_set_slide_value", false);
            }
            // Only a stored version of exactly 242 deletes the wallpaper files.
            if (WeatherPrefs.getInt("versionCode", 100) == 242) {
                FileUtils2.deleteWallpaper(SLApplication.getInstance());
            }
            String appListStr = WeatherPrefs.getString("online_applist", null);
            // When no app list is stored, one is built from the two resource arrays, indexed by
            // the names array, so packageArray must be at least as long as nameArray.
            if (TextUtils.isEmpty(appListStr)) {
                String[] packages = DeviceUtils.getResources().getStringArray(R.array.packageArray);
                String[] names = DeviceUtils.getResources().getStringArray(R.array.nameArray);
                ArrayList<AppInfo> AppinfoLst = new ArrayList<AppInfo>();
                for(int i = 0; i < names.length; i++){
                    AppInfo app = new AppInfo();
                    app.appName = names[i];
                    app.packageName = packages[i];
                    AppinfoLst.add(app);
                }
                CommonUtils.saveAppList(AppinfoLst);
            }

            // Still the old version, because the new code is written below.
            int preVersionOldCode = WeatherPrefs.getInt("versionCode", 100);

            // The thresholds add up: a stored version below 210 gets the status bar reset and also
            // the below-240 changes.
            if (preVersionOldCode < 210) {
                WeatherPrefs.putInt("enable_statusbar_value", 0);
            }

            if (preVersionOldCode < 240) {
                WeatherPrefs.putInt("enable_alarm_value", 0);
                WeatherPrefs.putInt("ENABLE_LOCK", 1);
            }

            // Saving the installed version code makes the upgrade check in onCreate false on later
            // launches, until the version changes again.
            PackageInfo info = DeviceUtils.getPackageInfo();
            if (info != null)
                WeatherPrefs.putInt("versionCode", info.versionCode);

            // A failed weather refresh with an encoding error is swallowed, and the task returns
            // null either way.
            try {
                WeatherLoader.refreshWeather();
            } catch (UnsupportedEncodingException e) {
            }
            return null;
        }
    }
}
