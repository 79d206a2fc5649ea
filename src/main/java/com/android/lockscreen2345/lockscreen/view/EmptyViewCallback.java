/*
 * No-op implementation of every ViewCallbackListener method; because the class is public and not
 * final, a subclass can override just the callbacks it needs and leave the rest empty.
 */
package com.android.lockscreen2345.lockscreen.view;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

public class EmptyViewCallback implements ViewCallbackService.ViewCallbackListener {

    @Override
    public void onSecureCodeCallback(String lockType) {

    }

    @Override
    public void onViewCallback(boolean moved) {

    }

    @Override
    public void onViewAnimationOutInEnd() {

    }

    @Override
    public void onViewAnimationOutInStart() {

    }

    @Override
    public void onViewAnimationEntryInEnd() {
    }

    @Override
    public void onViewAnimationEntryInStart() {

    }

}
