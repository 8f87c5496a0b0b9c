/*
 * Handles the broadcast from a news notification's action. Only when the intent carries
 * disable=true does it store false under the news notification preference key and remove that
 * notification.
 */
package com.lorderia.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * The news notification's "turn off" action: news notifications stay off until the user turns
 * them on again.
 */
public class NewsNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("disable", false)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(context.getString(R.string.news_key_notification), false)
                    .apply();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without notificationId the default id 0 is cancelled.
            notificationManager.cancel(intent.getIntExtra("notificationId", 0));
        }
    }
}
