package com.taltatro.core.net.http;

/**
 * Holds the app's error handler, and THE HOST SETTING: the base (scheme and host, e.g.
 * http://127.0.0.1:8123) that replaces the hosts named in the code's URLs. It is set with
 * setServerBase or, once, from the system property "lockscreen.server.base"; when unset, URLs go
 * out unchanged.
 */
public final class RequestManager {
	public static final String SERVER_BASE_PROPERTY = "lockscreen.server.base";

	/** The hosts the code's URLs name; only these are redirected. */
	private static final String[] HOSTS = { "api.example", "api.wallpaper.example", "wallpaper.example",
			"api.lockscreen.example", "weather.example", "app.analytics.example", "app.stats.example" };

	private static RequestManager instance = null;
	private static String serverBase;
	private static boolean baseRead = false;

	private ErrorHandler errorHandler;

	public static synchronized RequestManager getInstance() {
		if (instance == null)
			instance = new RequestManager();
		return instance;
	}

	public final void setErrorHandler(ErrorHandler handler) {
		errorHandler = handler;
	}

	public final ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	/**
	 * Sets the base that replaces the code's hosts; null turns the rewrite off.
	 */
	public static synchronized void setServerBase(String base) {
		serverBase = base;
		baseRead = true;
	}

	public static synchronized String getServerBase() {
		if (!baseRead) {
			serverBase = System.getProperty(SERVER_BASE_PROPERTY);
			baseRead = true;
		}
		return serverBase;
	}

	/**
	 * Returns url with its scheme and host replaced by the server base when the host is one of the
	 * code's hosts and a base is set; any other url is returned as it is.
	 */
	public static String resolveUrl(String url) {
		String base = getServerBase();
		if (url == null || base == null || base.length() == 0)
			return url;
		int start = url.indexOf("://");
		if (start < 0)
			return url;
		String scheme = url.substring(0, start).toLowerCase();
		if (!scheme.equals("http") && !scheme.equals("https"))
			return url;
		int end = start + 3;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0)
			end++;
		String host = url.substring(start + 3, end).toLowerCase();
		int colon = host.indexOf(':');
		if (colon >= 0)
			host = host.substring(0, colon);
		for (String h : HOSTS) {
			if (h.equals(host)) {
				if (base.endsWith("/"))
					base = base.substring(0, base.length() - 1);
				return base + url.substring(end);
			}
		}
		return url;
	}
}
