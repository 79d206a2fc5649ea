/*
 * Turns the failure code of a network request into user-facing message text and posts it on the
 * app's event bus, tagged with the task's owner and its request tag. Codes -200 and 0 to 3 each
 * map to a fixed string resource. Code 100 uses text carried in the error itself, and any other
 * code gets a generic network error string. One lazily created instance serves as its own
 * delegate, and response processing is left to the base class.
 */
package com.android.lockscreen2345.network;

import android.content.res.Resources;
import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.event.ComponentBinding;
import com.android.lockscreen2345.event.EventBusProvider;
import com.taltatro.core.http.request.ActivityStateEvent;
import com.taltatro.core.http.request.BaseRequestHandler;
import com.taltatro.core.http.request.RequestHandler;
import com.taltatro.core.http.request.RequestTask;
import com.taltatro.core.http.request.Response;
import com.taltatro.core.http.request.ResponseListener;

public final class ErrorResponseHandler extends BaseRequestHandler implements ResponseListener {
    private static ErrorResponseHandler sharedInstance;

    /**
     * Creates the instance on the first call; each later call returns that same object.
     */
    public static ErrorResponseHandler getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ErrorResponseHandler();
        }
        return sharedInstance;
    }

    @Override
    public final void onError(RequestTask task, ActivityStateEvent error) {
        int code = error.code;
        Resources res = SLApplication.getInstance().getResources();
        String strError = null;
        switch (code) {
            case -200:
                strError = res.getString(R.string.network_closed);
                break;
            case 0:
                strError = res.getString(R.string.lockscreen2345_request_error_unknown);
                break;
            case 1:
                strError = res.getString(R.string.lockscreen2345_request_error_input);
                break;
            case 2:
                strError = res.getString(R.string.network_err);
                break;
            case 3:
                strError = res.getString(R.string.lockscreen2345_request_error_data_format);
                break;
            case 100:
                // the error carries its own text; anything else shows nothing
                if (error.data != null && String.class.isInstance(error.data)) {
                    strError = (String) error.data;
                }
                break;
            default:
                strError = res.getString(R.string.network_error);
                break;
        }
        // Null or empty text posts nothing, so a code 100 error without string data fails
        // silently. Otherwise the owner and tag let subscribers match the message to the request
        // that failed.
        if (!TextUtils.isEmpty(strError)) {
            EventBusProvider.getBus().post(new ComponentBinding(task.getOwner(), task.getRequest().getTag(), strError));
        }
    }

    @Override
    public final RequestHandler getDelegate() {
        return getInstance();
    }

    @Override
    public final Response processResponse(RequestTask task, Response response) {
        return super.processResponse(task, response);
    }
}
