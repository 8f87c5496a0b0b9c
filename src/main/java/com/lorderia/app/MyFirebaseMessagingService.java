/*
 * Turns incoming push messages into system notifications. onMessageReceived reads the language and
 * news-toggle preferences into fields, then picks one handler by the first data key found,
 * checking "currency", "news", "gold" and "digital" in that order; a message with an empty data
 * map goes to the update handler. Each handler builds PendingIntents for the activity or receiver
 * to launch, configures a notification builder with a per-kind channel string on API 26+, and
 * posts the result through NotificationManager. Fixed notification ids make a new notification of
 * the same kind replace the previous one. The currency handler also writes its computed text into
 * instance fields before posting.
 */
package com.lorderia.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;
import android.preference.PreferenceManager;

import bd.NotificationParams;
import bd.RemoteMessage;

import com.lorderia.app.db.AppDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import d0.Action;
import d0.BigPictureStyle;
import d0.BigTextStyle;
import d0.Builder;
import d0.Style;

import g0.ResourcesCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import u1.Room;
import u1.RoomDatabase;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Written by showCurrencyNotification from the dash-separated "currency" value and kept on the
     * service instance between messages. A pair that the current message does not rewrite keeps
     * its old value, but only the pairs computed for this message are joined into currencyCode.
     */
    public String currencyCode, currencyPair1, currencyPair2, currencyPair3;

    /**
     * Set by one of the language branches in showCurrencyNotification and read right after to fill
     * the posted notification.
     */
    public String notificationTitle;
    public String notificationBody;

    /**
     * Reloaded at the start of every message, so a settings change applies to the next push
     * without recreating the service.
     */
    public SharedPreferences preferences;
    public String languageSetting;
    public boolean newsNotificationsEnabled;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Opens the default shared-preferences file. languageSetting is null when the user never
        // chose a language, and the currency handler treats that like "system". News alerts
        // default to enabled when the key was never stored.
        preferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);
        languageSetting = preferences.getString(getString(R.string.languages_list_key),null);
        newsNotificationsEnabled = preferences.getBoolean(getString(R.string.news_key_notification),true);

        
        try {

            // Only the first matching key is handled, so a message with both "currency" and "news"
            // shows only the currency notification. A non-empty map with none of the four keys
            // posts nothing.
            if (!remoteMessage.getData().isEmpty()) {
                if (remoteMessage.getData().containsKey("currency")) {
                    showCurrencyNotification(remoteMessage);
                }
                else if (remoteMessage.getData().containsKey("news")) {
                    // The news toggle gates only news; the currency, gold and digital alerts
                    // ignore it.
                    if (newsNotificationsEnabled) {
                        showNewsNotification(remoteMessage);
                    }
                }
                else if (remoteMessage.getData().containsKey("gold")) {
                    showGoldNotification(remoteMessage);
                }
                else if (remoteMessage.getData().containsKey("digital")) {
                    showDigitalNotification(remoteMessage);
                }
            }
            else {
                // A message with an empty data map is taken as an app-update notice whose text
                // comes from the message's notification payload.
                showUpdateNotification(remoteMessage);
            }


        } catch (Exception e) {
            // Any exception from a handler ends processing with nothing posted and nothing logged.
            // Examples are a NumberFormatException from a non-numeric id, or a
            // NullPointerException when an expected data key is absent.
            return;
        }
    }
    
    /**
     * Downloads and decodes an image synchronously, blocking the caller until the body has been
     * read. The connection goes through Firebase Performance instrumentation, so the request is
     * recorded as a network trace. The method returns null when the URL is malformed or the
     * connection or read fails, both of which are IOExceptions. BitmapFactory also returns null
     * when the bytes are not a decodable image.
     */
    public static Bitmap fetchBitmap(String url) {
        URL feedUrl;
        try {
            feedUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(feedUrl.openConnection());
            conn.setDoInput(true);
            conn.connect();
            // The try-with-resources closes the stream first, and then the finally block
            // disconnects, so the connection is released on both the success and the failure path.
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Skips news the user has already opened, then posts a big-picture notification with Read,
     * Turn off and Share actions. The notification id and each PendingIntent request code can be
     * overridden from the payload.
     */
    public final void showNewsNotification(RemoteMessage remoteMessage) {
        
        // Each value is null when its key is absent. A null imageUrl makes fetchBitmap fail inside
        // and return null, so the notification is posted without a picture.
        String newsId = remoteMessage.getData().getOrDefault("news",null);
        String title = remoteMessage.getData().getOrDefault("title",null);
        String body = remoteMessage.getData().getOrDefault("body",null);
        String imageUrl = remoteMessage.getData().getOrDefault("image",null);


        // check if the user opened this news before
        RoomDatabase.Builder<AppDatabase> dbBuilder = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "OpenedNews");
        dbBuilder.h = true;
        AppDatabase db = dbBuilder.build();
        // A row for this id means the article was opened before, so no notification is shown. The
        // database is closed on both paths before work continues, so no connection is left open
        // while images download.
        if(db.openedNewsDao().getById(newsId) != null) {
            // opened before
            db.close();
            return;
        }
        db.close();


        int notificationId;

        // PendingIntent matching ignores extras. If two news notifications used the same request
        // code, FLAG_UPDATE_CURRENT would rewrite the extras on the shared PendingIntent, and the
        // older notification would then open the newer newsId. Server-supplied codes keep them
        // apart; the defaults are 1001, 1, 2 and 3.
        if(remoteMessage.getData().containsKey("notificationID")) {
            notificationId = Integer.parseInt(remoteMessage.getData().getOrDefault("notificationID",null));
        }
        else{
            notificationId = 1001;
        }

        int pendingIntentRequestCode;

        if(remoteMessage.getData().containsKey("pendingIntentRequestCode")) {
            pendingIntentRequestCode = Integer.parseInt(remoteMessage.getData().getOrDefault("pendingIntentRequestCode",null));
        }
        else{
            pendingIntentRequestCode = 1;
        }

        int disableIntentRequestCode;

        if(remoteMessage.getData().containsKey("disableIntentRequestCode")) {
            disableIntentRequestCode = Integer.parseInt(remoteMessage.getData().getOrDefault("disableIntentRequestCode",null));
        }
        else{
            disableIntentRequestCode = 2;
        }

        int shareIntentRequestCode;

        if(remoteMessage.getData().containsKey("shareIntentRequestCode")) {
            shareIntentRequestCode = Integer.parseInt(remoteMessage.getData().getOrDefault("shareIntentRequestCode",null));
        }
        else{
            shareIntentRequestCode = 3;
        }


        Intent openIntent = new Intent(this, NewsDetailsActivity.class);
        openIntent.putExtra("newsId", newsId);
        openIntent.putExtra("share", false);
        openIntent.putExtra("notificationId", notificationId);
        // NEW_TASK together with CLEAR_TASK starts the detail screen in a fresh task and drops any
        // back stack the task already had. This is needed because the launch comes from outside an
        // activity.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The PendingIntent fires only once (ONE_SHOT) and is immutable, and API 31+ requires the
        // mutability to be stated explicitly.
        PendingIntent contentIntent = PendingIntent.getActivity(this, pendingIntentRequestCode, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent disableIntent = new Intent(this, NewsNotificationReceiver.class);
        disableIntent.putExtra(getPackageName(), notificationId);
        disableIntent.putExtra("newsId", newsId);
        disableIntent.putExtra("notificationId", notificationId);
        PendingIntent.getBroadcast(this, pendingIntentRequestCode, disableIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Notification notif;

        Builder mBuilder;

        // Notification channels exist only from API 26, so older versions get null instead of a
        // channel string.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Builder(getApplicationContext(),"News");
        } else{
            mBuilder = new Builder(getApplicationContext(), null);
        }
        

        // The Turn off action broadcasts to NewsNotificationReceiver with "disable" set. It has
        // its own request code so it never matches the broadcast PendingIntent built just above
        // under pendingIntentRequestCode.
        Intent actionDelete = new Intent(this, NewsNotificationReceiver.class);
        actionDelete.putExtra("disable", true);
        actionDelete.putExtra("notificationId", notificationId);
        PendingIntent deleteActionPendingIntent = PendingIntent.getBroadcast(this, disableIntentRequestCode, actionDelete, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The Share action targets the same activity as Read and differs only in the "share"
        // extra. Since extras do not count in matching, it needs the separate
        // shareIntentRequestCode, or FLAG_UPDATE_CURRENT would overwrite the Read intent's extras.
        Intent actionShare = new Intent(this, NewsDetailsActivity.class);
        actionShare.putExtra("newsId", newsId);
        actionShare.putExtra("share", true);
        actionShare.putExtra("notificationId", notificationId);
        actionShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent shareActionPendingIntent = PendingIntent.getActivity(this, shareIntentRequestCode, actionShare, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        BigPictureStyle notificationStyle;

        // Both branches download the image and configure the style the same way. The API 31+
        // branch differs only in also assigning the title to field f.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationStyle = new BigPictureStyle();

            Bitmap picture = fetchBitmap(imageUrl);
            IconCompat pictureIcon;
            // createWithBitmap needs a bitmap, so a failed download or decode gives a style
            // without a picture instead of throwing.
            if (picture == null) {
                pictureIcon = null;
            } else {
                // bitmap-typed icon
                pictureIcon = IconCompat.createWithBitmap(picture);
            }

            notificationStyle.c = pictureIcon;
            notificationStyle.d = null;
            notificationStyle.e = true;
            notificationStyle.f = title;
        }
        else {
            notificationStyle = new BigPictureStyle();

            Bitmap picture = fetchBitmap(imageUrl);
            IconCompat pictureIcon;
            if (picture == null) {
                pictureIcon = null;
            } else {
                // bitmap-typed icon
                pictureIcon = IconCompat.createWithBitmap(picture);
            }

            notificationStyle.c = pictureIcon;
            notificationStyle.d = null;
            notificationStyle.e = true;
        }


        mBuilder.s.icon = R.mipmap.ic_launcher_round;
        mBuilder.e(title);
        mBuilder.d(body);
        mBuilder.setLargeIcon(fetchBitmap(imageUrl));
        mBuilder.setStyle(notificationStyle);
        // DEFAULT_ALL asks for the default sound, vibration and lights together.
        mBuilder.f(Notification.DEFAULT_ALL);
        mBuilder.g = contentIntent;
        // On versions before API 26 the priority decides heads-up display; from API 26 the
        // channel's importance governs instead.
        mBuilder.j = Notification.PRIORITY_MAX;
        mBuilder.q = "NewsWithVibration";
        mBuilder.c(true);


        ArrayList<Action> actions = mBuilder.b;
        // Read reuses contentIntent, so the action button and a tap on the body launch the same
        // one-shot PendingIntent.
        actions.add(new Action(R.mipmap.ic_launcher, getString(R.string.read), contentIntent));
        actions.add(new Action(R.mipmap.ic_launcher, getString(R.string.turn_off), deleteActionPendingIntent));
        actions.add(new Action(R.mipmap.ic_launcher, getString(R.string.share_news), shareActionPendingIntent));


        notif = mBuilder.a();

        // Posting under an id that is already showing replaces that notification, so news messages
        // without a "notificationID" all share 1001 and replace one another.
        notificationManager.notify(notificationId, notif);
    }
    /**
     * Posts a fixed-id notice that opens MainActivity, using the title and body of the message's
     * notification payload.
     */
    public final void showUpdateNotification(RemoteMessage remoteMessage) {

        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 1 is also the news default, but the target component differs and
        // PendingIntent matching compares components, so the two never collide.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Notification notif;

        Builder mBuilder;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Builder(getApplicationContext(),"UpdateWithVibration");
        } else{
            mBuilder = new Builder(getApplicationContext(), null);
        }


        mBuilder.s.icon = R.mipmap.ic_launcher_round;

        // the message's notification payload is created lazily from its bundle
        RemoteMessage.Notification notification = remoteMessage.c;
        Bundle messageBundle = remoteMessage.a;
        if (notification == null && NotificationParams.k(messageBundle)) {
            remoteMessage.c = new RemoteMessage.Notification(new NotificationParams(messageBundle));
        }
        // If the bundle yields no notification payload, this dereference throws and
        // onMessageReceived drops the message.
        mBuilder.e(remoteMessage.c.a);
        if (remoteMessage.c == null && NotificationParams.k(messageBundle)) {
            remoteMessage.c = new RemoteMessage.Notification(new NotificationParams(messageBundle));
        }
        mBuilder.d(remoteMessage.c.b);
        mBuilder.f(Notification.DEFAULT_ALL);
        mBuilder.g = contentIntent;
        mBuilder.j = Notification.PRIORITY_MAX;
        mBuilder.q = "UpdateWithVibration";
        mBuilder.c(true);

        notif = mBuilder.a();

        // A fixed id, so each update notice replaces the previous one.
        int notificationId = 1000;
        notificationManager.notify(notificationId, notif);
    }
    /**
     * Builds a localized title listing the currency pairs named in the payload, plus a body
     * showing today's date. It posts under a fixed id that opens MainActivity.
     */
    public final void showCurrencyNotification(RemoteMessage remoteMessage) {

        // Initiate the app in the main activity
        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Notification notif;

        Builder mBuilder;


        Calendar calendar = Calendar.getInstance();

        // The date is formatted as two-digit day, two-digit month and four-digit year, separated
        // by slashes; Locale.FRANCE fixes the digits regardless of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);


        String currencies = remoteMessage.getData().getOrDefault("currency",null);
        String period = remoteMessage.getData().getOrDefault("period",null);

        // "nothing" yields an empty prefix, so the title is just the sentence.
        if (currencies.equals("nothing")) {
            currencyCode = "";
        }
        else {

            char[] characters = currencies.toCharArray();

            // The number of dashes decides how many pairs to build: up to 2 gives one, 3–4 gives
            // two, 5–6 gives three. For "EUR-DZD-USD-DZD" (3 dashes) the split gives [EUR, DZD,
            // USD, DZD], and currencyCode becomes "EURDZD USDDZD ". With no dash, index 1 does not
            // exist and the exception drops the message. With more than 6 dashes no branch runs,
            // and currencyCode keeps its previous value.
            int dashCount = 0;
            for (char character : characters) {
                if('-' == character) {
                    dashCount ++;
                }
            }

            if (dashCount <= 2) {
                // split drops trailing empty strings, so "EUR-DZD-" (2 dashes) still yields [EUR,
                // DZD].
                currencyPair1 = currencies.split("-")[0] + currencies.split("-")[1];
                currencyCode = currencyPair1 + " ";
            }
            else if (dashCount <= 4 && dashCount > 2) {
                currencyPair1 = currencies.split("-")[0] + currencies.split("-")[1];
                currencyPair2 = currencies.split("-")[2] + currencies.split("-")[3];
                currencyCode = currencyPair1 + " " + currencyPair2 + " ";
            }
            else if (dashCount <= 6 && dashCount > 4) {
                currencyPair1 = currencies.split("-")[0] + currencies.split("-")[1];
                currencyPair2 = currencies.split("-")[2] + currencies.split("-")[3];
                currencyPair3 = currencies.split("-")[4] + currencies.split("-")[5];
                currencyCode = currencyPair1 + " " + currencyPair2 + " " + currencyPair3 + " ";
            }
        }

        // A stored "en" or "ar" picks that language. "system", or no stored value, follows the
        // device language, with French for anything other than en or ar. Any other stored value
        // gives French directly. In every branch, period "evening" adds a prefix to the body.
        if (languageSetting!= null) {
            if(languageSetting.equals("en")) {
                notificationTitle = currencyCode + "Algerian dinar price in the parallel market";
                notificationBody = "🗓️  updated on " + dateFormat.format(calendar.getTime());
                if (period != null && period.equals("evening")) {
                    notificationBody = "(evening) " + notificationBody;
                }
            }
            else if (languageSetting.equals("ar")) {
                notificationTitle = currencyCode + "سعر الدينار الجزائري في السوق الموازية";
                notificationBody = "🗓️  تحديث يوم " + dateFormat.format(calendar.getTime());
                if (period != null && period.equals("evening")) {
                    notificationBody = "(مساء) " + notificationBody;
                }
            }
            else if (languageSetting.equals("system")) {
                String defaultAppLang = Locale.getDefault().getLanguage();
                if(defaultAppLang.equals("en")) {
                    notificationTitle = currencyCode + "Algerian dinar price in the parallel market";
                    notificationBody = "🗓️  updated on " + dateFormat.format(calendar.getTime());
                    if (period != null && period.equals("evening")) {
                        notificationBody = "(evening) " + notificationBody;
                    }
                }
                else if (defaultAppLang.equals("ar")) {
                    notificationTitle = currencyCode + "سعر الدينار الجزائري في السوق الموازية";
                    notificationBody = "🗓️  تحديث يوم " + dateFormat.format(calendar.getTime());
                    if (period != null && period.equals("evening")) {
                        notificationBody = "(مساء) " + notificationBody;
                    }
                }
                else {
                    notificationTitle = currencyCode + "Cours du dinar algérien dans le marché parallèle";
                    notificationBody = "🗓️  mise à jour le " + dateFormat.format(calendar.getTime());
                    if (period != null && period.equals("evening")) {
                        notificationBody = "(soir) " + notificationBody;
                    }
                }
            }
            else {
                notificationTitle = currencyCode + "Cours du dinar algérien dans le marché parallèle";
                notificationBody = "🗓️  mise à jour le " + dateFormat.format(calendar.getTime());
                if (period != null && period.equals("evening")) {
                    notificationBody = "(soir) " + notificationBody;
                }
            }
        }
        else {
            String defaultAppLang = Locale.getDefault().getLanguage();
            if(defaultAppLang.equals("en")) {
                notificationTitle = currencyCode + "Algerian dinar price in the parallel market";
                notificationBody = "🗓️  updated on " + dateFormat.format(calendar.getTime());
                if (period != null && period.equals("evening")) {
                    notificationBody = "(evening) " + notificationBody;
                }
            }
            else if (defaultAppLang.equals("ar")) {
                notificationTitle = currencyCode + "سعر الدينار الجزائري في السوق الموازية";
                notificationBody = "🗓️  تحديث يوم " + dateFormat.format(calendar.getTime());
                if (period != null && period.equals("evening")) {
                    notificationBody = "(مساء) " + notificationBody;
                }
            }
            else {
                notificationTitle = currencyCode + "Cours du dinar algérien dans le marché parallèle";
                notificationBody = "🗓️  mise à jour le " + dateFormat.format(calendar.getTime());
                if (period != null && period.equals("evening")) {
                    notificationBody = "(soir) " + notificationBody;
                }
            }
        }



        // Uses the same channel string as the update notice.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Builder(getApplicationContext(),"UpdateWithVibration");
        } else{
            mBuilder = new Builder(getApplicationContext(), null);
        }


        mBuilder.s.icon = R.mipmap.ic_launcher_round;
        mBuilder.e(notificationTitle);
        mBuilder.d(notificationBody);
        mBuilder.f(Notification.DEFAULT_ALL);
        mBuilder.g = contentIntent;
        mBuilder.j = Notification.PRIORITY_MAX;
        mBuilder.q = "UpdateWithVibration";
        mBuilder.c(true);

        notif = mBuilder.a();

        // A fixed id, so a newer rate notification replaces the older one.
        int notificationId = 1002;
        notificationManager.notify(notificationId, notif);

    }
    /**
     * Posts an Arabic rise-or-fall alert for the bank named in "digitalBank", with that bank's
     * bundled drawable as large icon. Its tap opens MainActivity with the "digital" extra.
     */
    public final void showDigitalNotification(RemoteMessage remoteMessage) {

        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.putExtra("digital", true);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 2, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Notification notif;

        Builder mBuilder;


        // Names in this list get the euro wording in the text; any other name, or null, gets the
        // dollar wording.
        ArrayList<String> eurCurs = new ArrayList<String>();
        eurCurs.add("Advcash");
        eurCurs.add("Dukascopy Bank");
        eurCurs.add("N26");
        eurCurs.add("Paysera");
        eurCurs.add("Wise");


        String bankString = remoteMessage.getData().getOrDefault("digitalBank",null);
        String feedBackSign = remoteMessage.getData().getOrDefault("sign",null);
        // + or -

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Builder(getApplicationContext(),"DigitalWithVibration");
        } else{
            mBuilder = new Builder(getApplicationContext(), null);
        }



        mBuilder.s.icon = R.mipmap.ic_launcher_round;
        mBuilder.f(Notification.DEFAULT_ALL);
        mBuilder.g = contentIntent;
        mBuilder.j = Notification.PRIORITY_MAX;
        mBuilder.q = "DigitalWithVibration";
        mBuilder.c(true);


        // Only "+" gives the rising wording; any other sign, including a missing one, gives the
        // falling wording. The text is always Arabic, whatever languageSetting holds.
        String digitalText = Objects.equals(feedBackSign, "+") ? "إرتفاع" : "إنخفاض";

        digitalText += " سعر بيع ";
        digitalText += eurCurs.contains(bankString) ? "أورو" : "دولار";
        digitalText += " " + bankString;
        digitalText += " في اغلب الاسواق الجزائرية";


        // The drawable name is derived from the bank string by removing spaces, lowercasing and
        // adding a prefix, so "Some Bank" looks up "d_somebank". A missing "digitalBank" key makes
        // replace throw here, which drops the message.
        String digitalBank = bankString;
        digitalBank = digitalBank.replace(" ", "");
        digitalBank = digitalBank.toLowerCase();

        digitalBank = "d_" + digitalBank;

        // getIdentifier returns 0 when no drawable of that name exists in the package.
        int imageResource = getResources().getIdentifier(digitalBank, "drawable", getPackageName());


        Resources resources = getResources();
        Resources.Theme theme = getTheme();
        Drawable drawable = ResourcesCompat.Api21Impl.getDrawable(resources, imageResource, theme);

        // draw non-bitmap drawables onto a bitmap of their own size
        Bitmap icon;
        if (drawable instanceof BitmapDrawable) {
            icon = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // createBitmap rejects a width or height that is not positive, so a drawable with no
            // intrinsic size cannot be drawn here.
            icon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(icon);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        mBuilder.setLargeIcon(icon);
        mBuilder.e(digitalText);
        mBuilder.d("إضغط هنا لمعرفة السعر الجديد");
        Style bigTextStyle = new BigTextStyle();
        // The expanded style carries the same text as the title, so the full sentence is readable
        // even where the collapsed title is truncated.
        bigTextStyle.b = Builder.b(digitalText);
        mBuilder.setStyle(bigTextStyle);
        notif = mBuilder.a();

        // A random id makes each digital alert add a new notification instead of replacing the
        // last one.
        int notificationId = new Random().nextInt();
        notificationManager.notify(notificationId, notif);
    }
    /**
     * Posts a gold-price notification whose title, body and icon depend on the "changePersontage"
     * value. Its tap opens MainActivity with the "gold" extra.
     */
    public final void showGoldNotification(RemoteMessage remoteMessage) {

        Intent openIntent = new Intent(this, MainActivity.class);
        openIntent.putExtra("gold", true);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 3, not showDigitalNotification's 2: extras are not part of PendingIntent
        // matching, so a shared code would hand back the other one's "gold" or "digital" intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 3, openIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        Notification notif;

        Builder mBuilder;


        String goldNotifTitle;
        String goldNotifBody;
        Bitmap icon;

        // The key is read with this exact spelling. A missing key makes the equals call below
        // throw, which drops the message.
        String goldChangePercentage = remoteMessage.getData().getOrDefault("changePersontage",null);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Builder(getApplicationContext(),"GoldWithVibration");
        } else{
            mBuilder = new Builder(getApplicationContext(), null);
        }

        mBuilder.s.icon = R.mipmap.ic_launcher_round;
        mBuilder.f(Notification.DEFAULT_ALL);
        mBuilder.g = contentIntent;
        mBuilder.j = Notification.PRIORITY_MAX;
        mBuilder.q = "GoldWithVibration";
        mBuilder.c(true);

        // The literal string "null" selects the fixed title and the ingot icon. Otherwise the
        // value is parsed as a percentage: above 0 gives the increased title and icon, and 0 or
        // below gives the decreased ones, so "0.0" shows as decreased.
        if(goldChangePercentage.equals("null")) {
            goldNotifTitle = getString(R.string.goldNotifTitleNineAM);
            goldNotifBody = getString(R.string.goldNotifBodyNineAM, Calendar.getInstance());
            icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ingot);
        }
        else {
            if (Float.parseFloat(goldChangePercentage) > 0) {
                // "##.#" keeps at most one decimal and rounds half-even, so 2.34 shows as "2.3"
                // and 1.25 as "1.2". A negative value keeps its minus sign, giving "-1.2" for
                // -1.25.
                goldNotifTitle = getString(R.string.goldNotifTitleIncresed, new DecimalFormat("##.#").format(Float.parseFloat(goldChangePercentage)));
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.increase);
            } else {
                goldNotifTitle = getString(R.string.goldNotifTitleDecresed, new DecimalFormat("##.#").format(Float.parseFloat(goldChangePercentage)));
                icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.decrease);
            }
            goldNotifBody = getString(R.string.goldNotifBody);
        }


        mBuilder.setLargeIcon(icon);
        mBuilder.e(goldNotifTitle);
        mBuilder.d(goldNotifBody);
        Style bigTextStyle = new BigTextStyle();
        bigTextStyle.b = Builder.b(goldNotifTitle);
        mBuilder.setStyle(bigTextStyle);
        notif = mBuilder.a();

        // A fixed id, so each gold notification replaces the previous one.
        int notificationId = 10003;
        notificationManager.notify(notificationId, notif);
    }
}
