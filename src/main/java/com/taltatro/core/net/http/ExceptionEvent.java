package com.taltatro.core.net.http;

/**
 * A failed request, posted by the callbacks and handed to the error handler. Codes set by
 * HttpTask: 1 bad request input (URL), 2 connection or I/O failure, 3 answer not readable (parse
 * threw), 0 any other failure; any other code is the HTTP status of the answer, with its body in
 * data. The error handler also knows -200 (no network) and 100 (server text in data).
 */
public final class ExceptionEvent {
	public final int code;
	public final Object data;
	public final Throwable error;
	/** The failed task. */
	public final HttpTask request;

	public ExceptionEvent(HttpTask request, int code, Object data, Throwable error) {
		this.request = request;
		this.code = code;
		this.data = data;
		this.error = error;
	}
}
