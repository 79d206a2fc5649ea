package com.taltatro.core.net.http;

/**
 * Error handler that may also look at each answer before it is parsed.
 */
public abstract class BaseResponseHandler {

	public HttpResponse handleResponse(HttpTask request, HttpResponse response) {
		return response;
	}

	public abstract BaseResponseHandler getResponseHandler();
}
