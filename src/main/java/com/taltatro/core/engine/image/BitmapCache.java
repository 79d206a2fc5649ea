/*
 * Owns one HeapTuner, built in the constructor alongside two empty bitmap sets, and hands that
 * same tuner to callers through getHeapTuner.
 */
package com.taltatro.core.engine.image;

import android.graphics.Bitmap;

import com.taltatro.core.engine.image.runtime.HeapTuner;

import java.util.HashSet;
import java.util.Set;

public final class BitmapCache {

    private Set<Bitmap> inUseBitmaps;
    private Set<Bitmap> recycledBitmaps;
    private boolean enabled = true;
    private final HeapTuner heapTuner;

    public BitmapCache() {
        this.inUseBitmaps = new HashSet<>();
        this.recycledBitmaps = new HashSet<>();
        // Constructing HeapTuner runs the reflective VMRuntime lookup here, so each BitmapCache
        // pays that cost once.
        this.heapTuner = new HeapTuner();
    }

	/**
	 * Gets the VM runtime heap tuner
	 *
	 * @return object, HeapTuner
	 */
    public final HeapTuner getHeapTuner() {
        return heapTuner;
    }
}
