/*
 * Stand-in for the Firebase Storage SDK: a finished download; success listeners run on the main
 * thread.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

public class FileDownloadTask {
    private final boolean successful;

    FileDownloadTask(boolean successful) {
        this.successful = successful;
    }

    public FileDownloadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        if (successful) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new TaskSnapshot()));
        }
        return this;
    }

    public class TaskSnapshot {
    }
}
