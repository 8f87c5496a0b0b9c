// Stand-in for Firebase Analytics (minified logEvent as a/b): writes each event to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final FirebaseApp app = FirebaseApp.getInstance();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.app != FirebaseApp.getInstance()) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Only logs the event and its parameters; nothing is sent to Analytics.
     */
    public void a(Bundle params, String event) {
        Log.i("FirebaseAnalytics", "event " + event + (params == null ? "" : " " + params));
    }

    public void b(String event) {
        a(null, event);
    }
}
