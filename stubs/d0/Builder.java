// Stand-in for androidx.core NotificationCompat.Builder (minified d0): builds a framework Notification.
package d0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Unlike androidx, a() passes only the title, text, small icon, defaults, content intent,
 * priority, auto-cancel flag, large icon, actions and style to the framework builder, and needs
 * Android 8.0 for its channel constructor.
 */
public class Builder {
    public final Notification s = new Notification();
    public final ArrayList<Action> b = new ArrayList<>();
    public PendingIntent g;
    public int j;
    public String q;

    private final Context context;
    private CharSequence title;
    private CharSequence text;
    private Bitmap largeIcon;
    private Style style;

    public Builder(Context context, String channelId) {
        this.context = context;
        this.q = channelId;
    }

    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > 5120) {
            return text.subSequence(0, 5120);
        }
        return text;
    }

    public void e(CharSequence title) {
        this.title = b(title);
    }

    public void d(CharSequence text) {
        this.text = b(text);
    }

    public void f(int defaults) {
        s.defaults = defaults;
    }

    public void c(boolean autoCancel) {
        if (autoCancel) {
            s.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            s.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, q)
                .setSmallIcon(s.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(s.defaults)
                .setContentIntent(g)
                .setPriority(j)
                .setAutoCancel((s.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setLargeIcon(largeIcon);
        for (Action action : b) {
            builder.addAction(new Notification.Action.Builder(action.icon, action.title, action.intent).build());
        }
        if (style != null) {
            style.apply(builder);
        }
        return builder.build();
    }
}
