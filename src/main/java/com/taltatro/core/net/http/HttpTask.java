package com.taltatro.core.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One HTTP request. execute() sends it on the calling thread (the tasks run it on TaskExecutor),
 * parses the answer there with the callback, and delivers onSuccess or onError on the main thread;
 * errors also go to RequestManager's error handler.
 */
public class HttpTask<T> implements Runnable {
	private final RequestConfig config = new RequestConfig();
	private HttpCallback callback;

	public HttpTask() {
	}

	public HttpTask(HttpCallback callback) {
		this.callback = callback;
	}

	public final void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	public final RequestConfig getConfig() {
		return config;
	}

	@Override
	public void run() {
		execute();
	}

	public final void execute() {
		Object result = null;
		ExceptionEvent error = null;
		try {
			HttpResponse response = send();
			ErrorHandler handler = RequestManager.getInstance().getErrorHandler();
			if (handler instanceof BaseResponseHandler) {
				response = ((BaseResponseHandler) handler).getResponseHandler().handleResponse(this, response);
			}
			if (response.code != HttpURLConnection.HTTP_OK) {
				error = new ExceptionEvent(this, response.code, response.body, null);
			} else {
				try {
					result = callback != null ? callback.parse(response) : response;
				} catch (RuntimeException e) {
					error = new ExceptionEvent(this, 3, null, e);
				}
			}
		} catch (MalformedURLException e) {
			error = new ExceptionEvent(this, 1, null, e);
		} catch (IllegalArgumentException e) {
			error = new ExceptionEvent(this, 1, null, e);
		} catch (IOException e) {
			error = new ExceptionEvent(this, 2, null, e);
		} catch (RuntimeException e) {
			error = new ExceptionEvent(this, 0, null, e);
		}
		deliver(result, error);
	}

	private HttpResponse send() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(config.buildUrl()).openConnection();
		try {
			conn.setConnectTimeout(config.connectTimeout);
			conn.setReadTimeout(config.readTimeout);
			for (java.util.Map.Entry<String, Object> entry : config.headers.entrySet()) {
				conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
			}
			if (config.post) {
				byte[] body = config.encodeParams().getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = "";
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
				in.close();
				text = bytes.toString(charsetOf(conn.getContentType()));
			}
			return new HttpResponse(code, text);
		} finally {
			conn.disconnect();
		}
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			int i = contentType.toLowerCase().indexOf("charset=");
			if (i >= 0)
				return contentType.substring(i + 8).trim();
		}
		return "UTF-8";
	}

	private void deliver(final Object result, final ExceptionEvent error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					if (callback != null)
						callback.onSuccess(result);
					return;
				}
				if (callback != null)
					callback.onError(error);
				ErrorHandler handler = RequestManager.getInstance().getErrorHandler();
				if (handler != null)
					handler.onError(HttpTask.this, error);
			}
		});
	}
}
