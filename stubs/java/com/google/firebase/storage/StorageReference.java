/*
 * Stand-in for the Firebase Storage SDK: one object (a file) in the FirebaseStorage folder.
 */
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File object;

    StorageReference(File object) {
        this.object = object;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(object, path));
    }

    /** Copies the object into the given file; a missing object gives a task that never succeeds. */
    public FileDownloadTask getFile(File destination) {
        try {
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new FileDownloadTask(true);
        } catch (IOException e) {
            return new FileDownloadTask(false);
        }
    }
}
