package com.taltatro.sdk;

/**
 * A plugin's guide screen; it tells the host when the user has finished it.
 */
public interface GuideView {

    void setGuideCallback(GuideCallback callback);

    interface GuideCallback {
        void onFinished(boolean result);
    }
}
