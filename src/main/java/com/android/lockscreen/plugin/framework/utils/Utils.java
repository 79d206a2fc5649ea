/*
 * Thin helpers over Android's Environment and PackageManager, plus a prefix parser for strings.
 * The two getPackageInfoByFlag overloads differ in their source. One parses a package archive file
 * on disk, and the other looks up this app's own installed package. Both pass the flag bits
 * straight to PackageManager.
 */
package com.android.lockscreen.plugin.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.text.TextUtils;

public class Utils {

	private Utils() {
	}

	public static boolean isSdcardMounted(Context context) {
		// The context argument is not used; only the global external storage state is checked.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private static PackageManager getPackageManager(Context context) {
		return context.getPackageManager();
	}

	public static PackageInfo getPackageInfoByFlag(Context context,
			String packagePath, int flag) {
		PackageManager pm = getPackageManager(context);
		// Reads the archive at packagePath without installing it; PackageManager returns null when
		// the file can't be parsed.
		return pm.getPackageArchiveInfo(packagePath, flag);
	}
	
	public static PackageInfo getPackageInfoByFlag(Context context, int flag) {
		ApplicationInfo appInfo = context.getApplicationInfo();
		String packageName = appInfo.packageName;
		PackageInfo result = null;
		try {
			result = getPackageManager(context).getPackageInfo(packageName, flag);
		} catch (NameNotFoundException e) {
			// An unknown package name yields null rather than an exception.
			e.printStackTrace();
		}
	    return result;
	}
	
	/**
	 * @param str
	 * 			need to be parsered str
	 * @return
	 * 			null when str is empty or does not start with "objectclass",
	 * 			otherwise the text after the prefix and its following separator character
	 */
	public static String parserStr(String str) {
		String result = null;
		if(!TextUtils.isEmpty(str)) {
			int len = str.length();
			String prefix = "objectclass";
			if(str.startsWith(prefix)) {
				// The +1 skips one character after the prefix, whatever that character is, so
				// "objectclass:Foo" gives "Foo". The match is case-sensitive. The input must have
				// at least one character past the prefix, or substring throws.
				String suffix = str.substring(prefix.length() + 1, len);
				result = suffix;
			}
		}
		return result;
	}
}
