package com.pelvivia.http;

import android.content.Context;

import com.pelvivia.url.URLUtil;
import com.pelvivia.util.L;
import com.taltatro.core.net.http.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Uploads of the statistics: a session is opened first, then the data is posted with the
 * session's cookie. URLs go through the app's host setting (RequestManager.resolveUrl).
 */
public class HttpRequestUtil {
	private static final String tag = "HttpRequestUtil";
	private static HttpRequestUtil instance = null;

	public static synchronized HttpRequestUtil getInstace() {
		if (instance == null)
			instance = new HttpRequestUtil();
		return instance;
	}

	/**
	 * Posts the form project + data to dataUrl within a session opened at sessionUrl. Returns the
	 * answer's text, or null when either request fails.
	 */
	public String sentPostRequestWithSessionID(String sessionUrl, String dataUrl, String data, Context context) {
		try {
			HttpURLConnection session = post(sessionUrl, "", null);
			String cookie = null;
			List<String> cookies = null;
			for (Map.Entry<String, List<String>> header : session.getHeaderFields().entrySet()) {
				if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
					cookies = header.getValue();
				}
			}
			if (cookies != null) {
				for (String c : cookies) {
					String value = c.split(";", 2)[0];
					cookie = cookie == null ? value : cookie + "; " + value;
				}
			}
			read(session);
			String form = "project=" + URLEncoder.encode(URLUtil.getItem(context), "UTF-8") + "&data="
					+ URLEncoder.encode(data, "UTF-8");
			return read(post(dataUrl, form, cookie));
		} catch (IOException e) {
			L.e(tag, "upload failed: " + e);
			return null;
		}
	}

	private HttpURLConnection post(String url, String form, String cookie) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(RequestManager.resolveUrl(url)).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		if (cookie != null)
			conn.setRequestProperty("Cookie", cookie);
		byte[] body = form.getBytes("UTF-8");
		conn.setFixedLengthStreamingMode(body.length);
		try {
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		return conn;
	}

	private String read(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
