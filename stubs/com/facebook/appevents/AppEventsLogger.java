// Stand-in for Facebook App Events: logs the app activation.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application, String applicationId) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName() + (applicationId == null ? "" : " " + applicationId));
    }
}
