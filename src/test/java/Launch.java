/*
 * Runs the app under Robolectric, driven by system properties. Either a push message is delivered
 * to the messaging service and, optionally, one of its notification intents is fired, or
 * MainActivity is launched with the given extras and data, optionally after earlier launches. The
 * resulting activity is printed as its screen name, visible drawer items and texts, then drawn
 * into a PNG with any showing dialog on top.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.lorderia.app.MainActivity;
import com.lorderia.app.MyFirebaseMessagingService;
import com.lorderia.app.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as a user would (see README): -Dtimes, -Dextras, -Ddata, -Dpush,
 * -Daction. Prints the screen and the notifications, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity shown = null;
        if (System.getProperty("push") != null) {
            // Push fields become string extras because typed is false; for example, a=1;b=x gives
            // two string extras.
            Intent message = pairs(new Intent(), System.getProperty("push"), false);
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
            Notification last = null;
            // Each posted notification is printed with its channel, title, text and action titles;
            // last ends up as the final one listed.
            for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                System.out.println("NOTIFICATION [" + n.getChannelId() + "] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                for (int i = 0; n.actions != null && i < n.actions.length; i++) System.out.println("  action " + i + ": " + n.actions[i].title);
                last = n;
            }
            String action = System.getProperty("action");
            if (action != null && last != null) {
                // action=content fires the tap intent, while a number fires that action button,
                // with 0 being the first; any other text throws NumberFormatException.
                PendingIntent pending = action.equals("content") ? last.contentIntent : last.actions[Integer.parseInt(action)].actionIntent;
                pending.send();
                // Idling runs the queued work, so a started activity or a delivered broadcast has
                // happened before the check.
                idle();
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // The started intent is rebuilt into its activity class and set up through resume,
                // so its screen can be printed.
                if (started != null) shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                System.out.println(started != null ? "OPENED " + started.getComponent().getShortClassName() : "BROADCAST sent");
            }
        } else {
            // Launch extras are typed: the values true and false become booleans, so flag=true
            // reads as true through getBooleanExtra.
            Intent intent = pairs(new Intent(app, MainActivity.class), System.getProperty("extras", ""), true);
            if (System.getProperty("data") != null) intent.setData(Uri.parse(System.getProperty("data")));
            // times=N first runs N-1 full launch and destroy cycles, so anything they persist is
            // present for the final, shown launch; the default of 1 skips the loop.
            for (int i = Integer.getInteger("times", 1); i > 1; i--) {
                Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
                idle();
            }
            shown = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        }
        idle();
        // Nothing is drawn when no activity was opened, as with a push without an action or an
        // action that only broadcast.
        if (shown == null) return;
        if (shown instanceof FragmentActivity) {
            Object fragment = ((FragmentActivity) shown).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            System.out.println("SCREEN " + shown.getClass().getSimpleName() + (fragment == null ? "" : " with " + fragment.getClass().getSimpleName()));
        }
        NavigationView nav = shown.findViewById(R.id.nav_view);
        for (int i = 0; nav != null && i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            if (item.isVisible()) System.out.println("NAV " + item.getTitle());
        }
        if (nav != null) System.out.println("NAV footer " + (shown.findViewById(R.id.nav_view_footer).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        View screen = shown.getWindow().getDecorView();
        texts("TEXT ", screen);
        // The qualifiers give a 360 by 640 dp screen at xxhdpi, three pixels per dp, which makes
        // it 1080 by 1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            texts("DIALOG ", top);
            // The dialog is centered: a 1080-pixel screen and a 900-pixel dialog give a 90-pixel
            // left offset.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The target directory must exist, or the stream cannot be opened; PNG ignores the quality
        // value.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Intent pairs(Intent intent, String list, boolean typed) {
        // Each item is split on the first =, so a=b=c gives key a with value b=c; items without =,
        // including the empty default, are skipped.
        for (String pair : list.split(";")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (typed && (kv[1].equals("true") || kv[1].equals("false"))) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        return intent;
    }

    private static void texts(String prefix, View view) {
        // Hidden subtrees are skipped, and visible text views print depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(prefix + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(prefix, ((ViewGroup) view).getChildAt(i));
    }

    private static void idle() {
        // Runs the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
