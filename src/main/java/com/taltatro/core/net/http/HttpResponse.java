package com.taltatro.core.net.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status code and body text of one HTTP answer.
 */
public final class HttpResponse {
	public final int code;
	public final String body;
	private JSONObject json;

	public HttpResponse(int code, String body) {
		this.code = code;
		this.body = body;
	}

	/**
	 * The body as a JSON object; a body that is no JSON object gives an empty one, so that a
	 * caller's reads of its fields fail as they do for a missing field.
	 */
	public final JSONObject getJson() {
		if (json == null) {
			try {
				json = new JSONObject(body);
			} catch (JSONException e) {
				json = new JSONObject();
			}
		}
		return json;
	}
}
