/*
 * Stand-in for the Firebase Storage SDK and its bucket: objects are the files under the folder
 * named by the system property "firebase.storage.dir" (stubs/firebase/storage by default).
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "stubs/firebase/storage")));
    }
}
