package com.taltatro.sdk;

import android.view.View;

/**
 * A view a plugin hands to the host, with the host widgets it asks for, joined by ':' (e.g.
 * "battery_view:weather_view").
 */
public class ItemView {
    public View view;
    public String widgetIdentifies;

    public ItemView(View view, String widgetIdentifies) {
        this.view = view;
        this.widgetIdentifies = widgetIdentifies;
    }
}
