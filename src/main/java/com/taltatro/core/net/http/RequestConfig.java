package com.taltatro.core.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where and how one HttpTask is sent. Params go into a form body when the request is a POST and
 * into the query otherwise; query params are appended to the URL as given (already encoded).
 */
public final class RequestConfig {
	public String url;
	final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
	final LinkedHashMap<String, Object> queryParams = new LinkedHashMap<String, Object>();
	final LinkedHashMap<String, Object> headers = new LinkedHashMap<String, Object>();
	boolean post = false;
	int connectTimeout = 15000;
	int readTimeout = 15000;
	private String tag;
	private int requestCode;

	public final void addParams(Map<String, Object> map) {
		params.putAll(map);
	}

	public final void setParams(Map<String, Object> map) {
		params.clear();
		params.putAll(map);
	}

	public final void addParam(String key, Object value) {
		params.put(key, value);
	}

	public final void addQueryParams(Map<String, Object> map) {
		queryParams.putAll(map);
	}

	public final void addHeaders(Map<String, Object> map) {
		headers.putAll(map);
	}

	public final void usePost() {
		post = true;
	}

	/**
	 * The API's defaults: a form POST with 15 second timeouts.
	 */
	public final void applyDefaults() {
		post = true;
		connectTimeout = 15000;
		readTimeout = 15000;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	public final void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public final int getRequestCode() {
		return requestCode;
	}

	/**
	 * The form text of params, URL-encoded as UTF-8.
	 */
	final String encodeParams() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * The URL to open: the host setting applied, then the query params (and the params of a
	 * request that is no POST) appended.
	 */
	final String buildUrl() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(RequestManager.resolveUrl(url));
		String sep = sb.indexOf("?") < 0 ? "?" : "&";
		for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
			sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
			sep = "&";
		}
		if (!post && !params.isEmpty()) {
			sb.append(sep).append(encodeParams());
		}
		return sb.toString();
	}
}
