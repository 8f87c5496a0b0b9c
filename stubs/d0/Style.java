// Stand-in for androidx.core NotificationCompat.Style (minified d0): b is the style's text.
package d0;

import android.app.Notification;

public abstract class Style {
    public CharSequence b;

    abstract void apply(Notification.Builder builder);
}
