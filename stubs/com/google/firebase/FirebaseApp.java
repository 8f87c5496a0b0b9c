// Stand-in for FirebaseApp: the default app of the running application (a new one when the application changes).
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Application application;

    private FirebaseApp(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseApp getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) instance = new FirebaseApp(current);
        return instance;
    }

    public Context getApplicationContext() {
        return application;
    }
}
