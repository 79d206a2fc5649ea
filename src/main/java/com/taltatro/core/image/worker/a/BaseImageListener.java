/*
 * Gives each of the six callbacks an empty body, so a subclass such as BackupUrlListener needs
 * only a single override and can still call super safely.
 */
package com.taltatro.core.image.worker.a;

import android.graphics.drawable.Animatable;

import com.taltatro.core.image.drawee.b.g;

/**
 * Controller listener with empty callbacks; subclasses can only react to b(String, Throwable).
 */
public class BaseImageListener<ImageInfo> implements g<ImageInfo> {

    @Override
    public final void a(String id, Object callerContext) {
    }

    @Override
    public final void a(String id, ImageInfo imageInfo, Animatable anim) {
    }

    @Override
    public final void b(String id, ImageInfo imageInfo) {
    }

    @Override
    public final void a(String id, Throwable throwable) {
    }

    /**
     * Left empty and non-final, so the super.b call in a subclass adds no behavior of its own.
     */
    @Override
    public void b(String id, Throwable throwable) {
    }

    @Override
    public final void a(String id) {
    }
}
