// Stand-in for com.vansuita.pickimage.bean.PickResult (PickImage).
package com.vansuita.pickimage.bean;

import android.net.Uri;

/**
 * The picked image as a file of the app's own; on failure only the error is set.
 */
public class PickResult {

    private final String path;
    private final Uri uri;
    private final Throwable error;

    public PickResult(String path, Uri uri, Throwable error) {
        this.path = path;
        this.uri = uri;
        this.error = error;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public Throwable getError() {
        return error;
    }
}
