package com.android.lockscreen2345.event;

/**
 * A message to show as a toast, posted on EventBusProvider's bus by net.NetworkErrorHandler. The
 * tag names the request that failed, so each screen shows only its own errors.
 */
public final class ToastEvent {
    public final String tag;
    public final int requestCode;
    public final String message;

    public ToastEvent(String tag, int requestCode, String message) {
        this.tag = tag;
        this.requestCode = requestCode;
        this.message = message;
    }
}
