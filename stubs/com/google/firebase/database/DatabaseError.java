// Replacement of the Firebase Realtime Database's error type; the in-memory database raises none.
package com.google.firebase.database;

/**
 * Empty here; Firebase's error carries a code and a message.
 */
public class DatabaseError {
}
