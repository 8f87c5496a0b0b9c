// Stand-in for Cloud Functions for Firebase: hands out callables by name.
package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;
    private final FirebaseApp app = FirebaseApp.getInstance();

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) instance = new FirebaseFunctions();
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
