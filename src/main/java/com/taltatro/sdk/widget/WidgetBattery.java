package com.taltatro.sdk.widget;

import android.view.View;

/**
 * A host widget that a plugin may place in its own layout.
 */
public interface WidgetBattery {

    View get();
}
