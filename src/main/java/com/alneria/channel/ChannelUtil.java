package com.alneria.channel;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static final String FILE_NAME = "META-INF/channel_";

    /**
     * Returns the suffix of the first entry, in archive order, starting with FILE_NAME. Returns
     * null if none matches or the APK cannot be read.
     */
    public static String getChannelStr(Context context) {
        ZipFile zipFile = null;
        String str = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;
            zipFile = new ZipFile(sourceDir);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                if (zipEntry.getName().startsWith(FILE_NAME)) {
                    // 17 is FILE_NAME's length, so "META-INF/channel_abc" gives "abc" and a bare
                    // prefix gives "".
                    str = zipEntry.getName().substring(17);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }
}
