/*
 * Carries an ImageRequest plus an optional backup URI and the flags ImageDisplayer and
 * BackupUrlListener use to switch between them. Both public constructors funnel through the byte
 * overload into the char overload. That overload rejects a null request and sets usePrimary to
 * false only when a backup is given. sourceUri is captured once, so it keeps the first URI after
 * setNewSourceUri swaps the request.
 */
package com.taltatro.core.image.worker.b;

import android.net.Uri;

import com.taltatro.core.image.imagepipeline.imagepipeline.request.ImageRequest;

public final class ImageLoadRequest {

    public boolean usePrimary = true;
    public ImageRequest request ;

    public Uri sourceUri;
    public Uri backupUri;

    /**
     * Always null after construction; callers set it to make ImageDisplayer load the backup first.
     */
    public UrlType urlType;

    private ImageLoadRequest(ImageRequest request, Uri backupUriKey, char flag) {
        if (request == null) {
            throw new NullPointerException("ImageRequest2345 request is null...");
        }

        if (backupUriKey != null) {
            usePrimary = false;
        } else  {
            usePrimary = true;
        }

        this.request = request;
        sourceUri = this.request.getSourceUri();
        backupUri = backupUriKey;
        urlType = null;
    }

    public ImageLoadRequest(ImageRequest request) {
        this(request, null, (byte) 0);
    }

    public ImageLoadRequest(ImageRequest request, Uri backupUriKey) {
        this(request, backupUriKey, (byte) 0);
    }

    private ImageLoadRequest(ImageRequest request, Uri backupUriKey, byte flag) {
        this(request, backupUriKey, '\0');
    }

    public enum UrlType {
        SOURCE_URL,

        BACKUP_URL;
    }
}
