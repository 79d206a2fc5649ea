/*
 * Retries a display against a second URI. ImageDisplayer creates it with whichever URI was not
 * loaded first. When b(String, Throwable) runs and view.e() returns true, it repoints the shared
 * request at that URI, marks it primary, builds a fresh controller and gives it to the view
 * through view.a.
 */
package com.taltatro.core.image.worker.b;

import android.net.Uri;

import com.taltatro.core.image.imagepipeline.imagepipeline.image.ImageInfo;
import com.taltatro.core.image.worker.a.BaseImageListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

final class BackupUrlListener extends BaseImageListener<ImageInfo> {

    final ImageDisplayer displayer;
    private final Simple2345DraweeView view;
    private final ImageLoadRequest request;
    private final Uri uri;

    BackupUrlListener(ImageDisplayer displayer, Simple2345DraweeView view, ImageLoadRequest request, Uri uri) {
        this.displayer = displayer;
        this.view = view;
        this.request = request;
        this.uri = uri;
    }

    @Override
    public final void b(String id, Throwable throwable) {
        super.b(id, throwable);
        if (this.view.e()) {
            // Set before the rebuild because buildImageController reads both usePrimary and
            // request.request, and a later display() call with a primary request sets its
            // controller without arming another retry.
            this.request.usePrimary = true;
            this.request.request.setNewSourceUri(this.uri);
            com.taltatro.core.image.drawee.f.a_2 newController = ImageHelper.buildImageController(this.request, view);
            this.view.a(newController);
        }
    }

}
