package com.galdefen.chatfmwhatsst.llok.Models;

import android.net.Uri;

/**
 * One status file: its uri, its absolute path and its file name.
 */
public class ModelStatus {
    private Uri uri;
    private String path;
    private String name;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setFilename(String name) {
        this.name = name;
    }
}
