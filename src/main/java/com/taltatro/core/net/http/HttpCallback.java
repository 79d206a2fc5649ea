package com.taltatro.core.net.http;

/**
 * Result handler of an HttpTask. parse runs on the request's thread; onSuccess and onError run on
 * the main thread.
 */
public interface HttpCallback {

	Object parse(HttpResponse response);

	void onSuccess(Object result);

	void onError(ExceptionEvent error);
}
