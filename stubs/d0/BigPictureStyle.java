// Stand-in for androidx.core NotificationCompat.BigPictureStyle (minified d0): c picture, d big large icon
// (used when e is set), f content description (Android 12+).
package d0;

import android.app.Notification;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public class BigPictureStyle extends Style {
    public IconCompat c;
    public IconCompat d;
    public boolean e;
    public CharSequence f;

    @Override
    void apply(Notification.Builder builder) {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                .bigPicture(c == null ? null : c.getBitmap());
        if (e) {
            style.bigLargeIcon(d == null ? null : d.getBitmap());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            style.setContentDescription(f);
        }
        builder.setStyle(style);
    }
}
