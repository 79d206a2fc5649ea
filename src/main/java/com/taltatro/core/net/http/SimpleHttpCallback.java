package com.taltatro.core.net.http;

/**
 * Callback that hands the raw HttpResponse to onSuccess; errors are left to the error handler.
 */
public abstract class SimpleHttpCallback implements HttpCallback {

	@Override
	public Object parse(HttpResponse response) {
		return response;
	}

	@Override
	public void onError(ExceptionEvent error) {
	}
}
