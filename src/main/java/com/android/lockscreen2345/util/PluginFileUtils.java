package com.android.lockscreen2345.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded lock theme package into its folder.
 */
public final class PluginFileUtils {
    /**
     * Unzips the package (a path, or a name in dir) into dir; false when it can't be read or
     * written.
     */
    public static boolean unzipFile(String dir, String zipName) {
        ZipFile zip = null;
        File zipFile = new File(zipName);
        try {
            zip = new ZipFile(zipFile.isAbsolute() ? zipFile : new File(dir, zipName));
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                String base = new File(dir).getCanonicalPath() + File.separator;
                if (!(target.getCanonicalPath() + File.separator).startsWith(base)) {
                    throw new IOException("Entry outside folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
