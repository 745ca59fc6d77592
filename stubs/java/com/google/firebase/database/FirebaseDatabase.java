/*
 * Stand-in for the Firebase Realtime Database SDK and its server: the database is the JSON file
 * named by the system property "firebase.database.file" (stubs/firebase/database.json by default).
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/firebase/database.json"), new String[0]);
    }
}
