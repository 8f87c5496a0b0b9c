// Stand-in for a Firebase Authentication user.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();
}
