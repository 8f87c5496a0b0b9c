// Stand-in for androidx.core NotificationCompat.Action (minified d0): a notification button.
package d0;

import android.app.PendingIntent;

public class Action {
    final int icon;
    final CharSequence title;
    final PendingIntent intent;

    public Action(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = Builder.b(title);
        this.intent = intent;
    }
}
