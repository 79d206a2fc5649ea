package com.android.lockscreen2345.model.base;

/** Marker of the app's JSON models. */
public interface ModelObject {
}
