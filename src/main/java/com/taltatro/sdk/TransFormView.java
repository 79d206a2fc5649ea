package com.taltatro.sdk;

import com.android.lockscreen.plugin.framework.inf.Bundle;

import java.util.HashMap;

/**
 * The views of a {@link FancyView} that the host may place, by the way each one is requested.
 */
public class TransFormView {
    public final HashMap<Bundle.RequestViewType, ItemView> mTransformView = new HashMap<Bundle.RequestViewType, ItemView>();
}
