/*
 * Decides which URI a view loads first and arms a one-shot retry with the other. The choice to
 * make is whether the request has a backupUri and usePrimary is still false. With urlType
 * BACKUP_URL the request switches to the backup and the retry targets sourceUri. With a null
 * urlType or SOURCE_URL the given controller is used and the retry targets backupUri. In every
 * other case the controller is set directly.
 */
package com.taltatro.core.image.worker.b;

import android.net.Uri;

import com.taltatro.core.image.imagepipeline.imagepipeline.image.ImageInfo;
import com.taltatro.core.image.worker.a.BaseImageListener;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

public final class ImageDisplayer {

    public final void display(ImageLoadRequest request, Simple2345DraweeView view, com.taltatro.core.image.drawee.f.a_2 controller) {
        boolean usePrimary = request.usePrimary;
        if (request.backupUri != null && !usePrimary) {
            if (request.urlType != null && request.urlType != ImageLoadRequest.UrlType.SOURCE_URL) {

                // This mutates the shared request, so the controller passed in, built for the old
                // source, goes unused on this path.
                request.request.setNewSourceUri(request.backupUri);
                com.taltatro.core.image.drawee.f.a_2 newController = ImageHelper.buildImageController(request, view);
                attachBackupFallback(request, request.sourceUri, view);
                view.a(newController);
            } else {
                attachBackupFallback(request, request.backupUri, view);
                view.a(controller);
            }

        } else {
            view.a(controller);
        }
    }

    /**
     * The listener goes onto the view through view.a and later rebuilds the controller for uri.
     */
    private void attachBackupFallback(ImageLoadRequest request, Uri uri, Simple2345DraweeView view) {
        BaseImageListener<ImageInfo> backupFallback = new BackupUrlListener(this, view, request, uri);
        view.a(backupFallback);
    }

}
