/*
 * Passes the whole response body, re-serialised as a JSON string, to the listener from ContentApi.
 * Errors end in an empty onError, so the listener gets no call when a request fails.
 */
package com.android.lockscreen2345.loader;

import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

final class ContentCallback implements HttpCallback {
    
    private final ContentApi.ContentListener listener;

    ContentCallback(ContentApi.ContentListener listener) {
        this.listener = listener;
    }

    @Override
    public Object parse(HttpResponse response) {
      JSONObject json = response.getJson();
      return json.toString();
    }

    @Override
    public void onSuccess(Object result) {
      String status = (String) result;
      // A null listener is allowed, and the result is then dropped.
      if (listener != null) {
        listener.onContentLoaded(status);
      }
    }

    @Override
    public void onError(ExceptionEvent error) {
    }
}
