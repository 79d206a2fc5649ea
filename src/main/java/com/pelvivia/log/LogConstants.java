package com.pelvivia.log;

/** Values kept for the statistics header. */
public class LogConstants {
	/** The channel once read from the APK or the manifest. */
	public static String self_channel = "";
}
