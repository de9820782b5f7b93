// Stand-in for Firebase Authentication (not served here): one local user is always signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    /**
     * Never null here, unlike Firebase, which returns null when no one is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return new FirebaseUser();
    }
}
