// Stand-in for Firebase Authentication's signed-in user: the one local user.
package com.google.firebase.auth;

public class FirebaseUser {
    /**
     * Fixed here; Firebase returns the signed-in account's uid.
     */
    public String getUid() {
        return "local-user";
    }
}
