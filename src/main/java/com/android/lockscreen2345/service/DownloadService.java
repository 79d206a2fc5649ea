/*
 * Keeps a map from system download ids to the lock screen configurations passed in through start
 * intents, and can unpack a finished download's archive into its own folder under the lock screen
 * directory. onStartCommand fills the map, a completion receiver built with this service listens
 * for DownloadManager.ACTION_DOWNLOAD_COMPLETE while the service lives, and unzipDownload checks
 * that every archive entry stays inside the target folder before extracting, then fills in file
 * paths on the configuration and registers it with AppLockManager.
 */
package com.android.lockscreen2345.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

import com.android.lockscreen2345.data.AppLockManager;
import com.android.lockscreen2345.model.LockConfig;
import com.android.lockscreen2345.model.StoragePaths;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadService extends Service {

    /**
     * Built with a reference to this service; it is registered in onCreate and unregistered in
     * onDestroy, so it only hears completions between those two calls.
     */
    private BroadcastReceiver                               downloadCompleteReceiver    = new DownloadCompleteReceiver(this);
    DownloadManager                                         downloadManager;
    /**
     * Maps download id to configuration; the first configuration stored for an id is kept, and
     * nothing in this class removes entries.
     */
    Map<Long, LockConfig>                                   downloads                   = new HashMap<Long, LockConfig>();

    // Unpacks a finished lock screen download next to the other lock screens and records its files
    boolean unzipDownload(long downloadId) {
        LockConfig lockConfig = downloads.get(downloadId);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        boolean unzipped;
        // A null or empty cursor means the download manager has no row for the id, so the result
        // is false and nothing is unpacked.
        if (cursor != null && cursor.moveToFirst()) {
            AppLockManager.onDownloadFinished(lockConfig.getLockId());
            // The local_uri column holds a file URI; getPath drops the scheme to give a filesystem
            // path.
            String zipPath = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri"))).getPath();
            File zipFile = new File(zipPath);
            // The folder name is the archive name up to its last dot, e.g. storm.zip gives storm,
            // so targetDir becomes lockDir + "storm/".
            String name = zipFile.getName().substring(0, zipFile.getName().lastIndexOf("."));
            String targetDir = StoragePaths.lockDir + name + File.separator;
            // The containment check runs first and short-circuits, so an archive with any entry
            // resolving outside targetDir is never extracted and counts as a failure.
            unzipped = entriesStayInside(targetDir, zipPath) && ZipUtils.unzip(targetDir, zipPath);
            if (unzipped) {
                // These paths expect <name>.apk, preview.jpg, thumb.jpg, wallpaper.jpg and
                // wallpaperThumb.jpg at the archive's top level; they are set without checking
                // that the files exist.
                lockConfig.setZipPath(zipPath);
                lockConfig.setApkPath(targetDir + name + ".apk");
                lockConfig.setPreviewPath(targetDir + "preview.jpg");
                lockConfig.setThumbPath(targetDir + "thumb.jpg");
                lockConfig.setApkName(name + ".apk");
                lockConfig.setWallpaperPath(targetDir + "wallpaper.jpg");
                lockConfig.setWallpaperThumbPath(targetDir + "wallpaperThumb.jpg");
                AppLockManager.addLock(lockConfig);
            } else {
                // On failure a fixed short toast is shown and the configuration is not registered.
                ToastHelper.showShort("\u89e3\u538b\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
            cursor.close();
        } else {
            unzipped = false;
        }
        return unzipped;
    }

    /**
     * Resolves each entry name against targetDir canonically, which collapses ".." segments, and
     * accepts it only if the result is the folder itself or lies beneath it; for targetDir
     * /locks/a/ the entry ../b.txt resolves to /locks/b.txt and fails. The separator suffix keeps
     * /locks/ab from passing as inside /locks/a, and any IOException while opening or resolving
     * also yields false.
     */
    private static boolean entriesStayInside(String targetDir, String zipPath) {
        ZipFile zip = null;
        try {
            String baseDir = new File(targetDir).getCanonicalPath();
            zip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String path = new File(targetDir, entries.nextElement().getName()).getCanonicalPath();
                if (!path.equals(baseDir) && !path.startsWith(baseDir + File.separator)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Started-only service; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadCompleteReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The configuration arrives under "ScreenLockInfo"; a missing "reference" extra gives
            // id -1.
            LockConfig mLockConfig = (LockConfig) intent.getSerializableExtra("ScreenLockInfo");
            long downloadReference = intent.getLongExtra("reference", -1);
            // A repeated reference keeps the configuration stored first.
            if (!downloads.containsKey(downloadReference)) {
                downloads.put(downloadReference, mLockConfig);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(downloadCompleteReceiver);// 解除监听
    }
}
