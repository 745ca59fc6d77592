/*
 * Stand-in for the Firebase Realtime Database SDK: receives a node of the database.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
