// Stand-in for androidx.core NotificationCompat.BigTextStyle (minified d0).
package d0;

import android.app.Notification;

public class BigTextStyle extends Style {
    @Override
    void apply(Notification.Builder builder) {
        builder.setStyle(new Notification.BigTextStyle().bigText(b));
    }
}
