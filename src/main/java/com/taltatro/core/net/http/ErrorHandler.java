package com.taltatro.core.net.http;

/**
 * Receives every failed request on the main thread, after its own callback.
 */
public interface ErrorHandler {

	void onError(HttpTask request, ExceptionEvent err);
}
