/*
 * Stand-in for the Firebase Realtime Database SDK: the database could not be read.
 */
package com.google.firebase.database;

public class DatabaseError {
}
