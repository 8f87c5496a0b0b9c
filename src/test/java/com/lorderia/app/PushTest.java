/*
 * Sends push messages to MyFirebaseMessagingService as Intents of string extras and reads back the
 * notification posted under a given id. The tests check channel, title, text, actions and the
 * Intents behind them for currency, news, gold, digital and update pushes. They also check how
 * reading a news item or turning news off changes later pushes.
 */
package com.lorderia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {
    /**
     * The notification texts are expected to end with today's date in day/month/year form, with
     * two-digit day and month and a four-digit year.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new Date());

    static Notification push(int id, String... data) {
        Intent message = new Intent();
        // data holds key and value pairs in turn, so push(7, "news", "n2") adds the extra news=n2.
        // An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) message.putExtra(data[i], data[i + 1]);
        // startCommand passes no flags and start id 1. The id argument only picks which posted
        // notification is returned, and it is null if none was posted under that id.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf(notifications()).getNotification(id);
    }

    static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void currencyPushNamesItsPairsInTheUsersLanguage() {
        prefs().edit().putString("languages_list", "en").apply();
        // The currency value is split into pairs, so EUR-DZD-USD-DZD gives EURDZD USDDZD ahead of
        // the title in the saved language. A period extra puts its value in brackets before the
        // date.
        Notification en = push(1002, "currency", "EUR-DZD-USD-DZD", "period", "evening");
        assertEquals("UpdateWithVibration", en.getChannelId());
        assertEquals("EURDZD USDDZD Algerian dinar price in the parallel market", title(en));
        assertEquals("(evening) 🗓️  updated on " + TODAY, text(en));
        prefs().edit().putString("languages_list", "ar").apply();
        assertEquals("EURDZD سعر الدينار الجزائري في السوق الموازية", title(push(1002, "currency", "EUR-DZD")));
        prefs().edit().putString("languages_list", "fr").apply();
        Notification fr = push(1002, "currency", "EUR-DZD-USD-DZD-GBP-DZD");
        assertEquals("EURDZD USDDZD GBPDZD Cours du dinar algérien dans le marché parallèle", title(fr));
        assertEquals("🗓️  mise à jour le " + TODAY, text(fr));
        prefs().edit().putString("languages_list", "system").apply();
        // With language system, the title begins with the English text, and the value nothing
        // gives no pairs. After cancelAll, the value EURDZD posts nothing at all.
        assertTrue(title(push(1002, "currency", "nothing")).startsWith("Algerian dinar"));
        notifications().cancelAll();
        assertNull(push(1002, "currency", "EURDZD"));
    }

    @Test
    public void newsPushOffersReadTurnOffAndShare() {
        // A news push posts under 1001 with three actions: read, turn off and share. The read
        // action fires the same PendingIntent as tapping the notification.
        Notification news = push(1001, "news", "n1", "title", "Titre", "body", "Corps");
        assertEquals("NewsWithVibration", news.getChannelId());
        assertEquals("Titre", title(news));
        assertEquals("Corps", text(news));
        assertEquals("قراءة", news.actions[0].title);
        assertEquals("إيقاف", news.actions[1].title);
        assertEquals("مشاركة", news.actions[2].title);
        assertEquals(news.contentIntent, news.actions[0].actionIntent);
        // With notificationID 7, the push posts under 7 instead. That id travels on the turn-off
        // Intent, while the news id travels on the read and share Intents.
        Notification second = push(7, "news", "n2", "title", "Titre", "notificationID", "7");
        assertEquals("Titre", title(second));
        assertEquals("n2", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("newsId"));
        assertEquals("n2", shadowOf(second.actions[2].actionIntent).getSavedIntent().getStringExtra("newsId"));
        assertEquals(7, shadowOf(second.actions[1].actionIntent).getSavedIntent().getIntExtra("notificationId", 0));
    }

    @Test
    public void readingNewsRecordsItSoTheSamePushIsSkipped() throws Exception {
        // Opening NewsDetailsActivity with the read Intent loads News/n1 from the served JSON and
        // cancels notification 1001. A second push for n1 then posts nothing, while n3 still
        // posts.
        firestore("{\"News\": {\"n1\": {\"desc\": \"Le dinar\", \"source\": \"APS\", \"details\": \"Détails\"}}}");
        Notification news = push(1001, "news", "n1", "title", "Titre", "body", "Corps");
        Intent read = shadowOf(news.contentIntent).getSavedIntent();
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, read).setup().get();
        idle();
        assertEquals("Le dinar", ((android.widget.TextView) details.findViewById(R.id.newsTitle)).getText().toString());
        assertNull(shadowOf(notifications()).getNotification(1001));
        assertNull(push(1001, "news", "n1", "title", "Titre", "body", "Corps"));
        assertEquals("Titre", title(push(1001, "news", "n3", "title", "Titre", "body", "Corps")));
    }

    @Test
    public void turnOffStopsLaterNewsPushes() throws Exception {
        Notification news = push(1001, "news", "n1", "title", "Titre", "body", "Corps");
        // Sending the turn-off action sets news_notification to false and cancels the
        // notification. After that, news pushes post nothing.
        news.actions[1].actionIntent.send();
        idle();
        assertFalse(prefs().getBoolean("news_notification", true));
        assertNull(shadowOf(notifications()).getNotification(1001));
        assertNull(push(1001, "news", "n2", "title", "Titre", "body", "Corps"));
    }

    @Test
    public void shareOpensTheChooserWithAShortLink() throws Exception {
        // The share Intent carries share=true. Starting the details activity with it opens a
        // chooser whose text is the source, a slash and the title, followed by a link on the next
        // line.
        firestore("{\"News\": {\"n1\": {\"desc\": \"Le dinar\", \"source\": \"APS\", \"id\": \"n1\"}}}");
        Notification news = push(1001, "news", "n1", "title", "Titre", "body", "Corps");
        Intent share = shadowOf(news.actions[2].actionIntent).getSavedIntent();
        assertTrue(share.getBooleanExtra("share", false));
        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, share).setup().get();
        idle();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("APS / Le dinar\nhttps://links.example/"));
    }

    @Test
    public void goldPushTellsTheMorningOrTheChange() {
        push(0, "digital", "true", "digitalBank", "Dukascopy Bank", "sign", "+");
        // A changePersontage of the string null gives the morning notice for today, and tapping it
        // carries gold=true. A number gives a rise or fall title, so 2.345 shows as 2.3 and -1.25
        // as -1.2.
        Notification morning = push(10003, "gold", "true", "changePersontage", "null");
        assertTrue(shadowOf(morning.contentIntent).getSavedIntent().getBooleanExtra("gold", false));
        assertEquals("GoldWithVibration", morning.getChannelId());
        assertEquals("أسعار الذهب اليوم", title(morning));
        assertEquals("أسعار الذهب ليوم " + TODAY, text(morning));
        assertEquals("ارتفاع سعر الذهب بنسبة 2.3%", title(push(10003, "gold", "true", "changePersontage", "2.345")));
        assertEquals("انخفاض سعر الذهب بنسبة -1.2%", title(push(10003, "gold", "true", "changePersontage", "-1.25")));
    }

    @Test
    public void digitalPushNamesTheBankAndDropsAnUnknownOne() {
        // The test ignores the returned id and takes the first posted notification. A known bank
        // appears in the title, and an unknown bank posts nothing.
        push(0, "digital", "true", "digitalBank", "Dukascopy Bank", "sign", "+");
        Notification digital = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("DigitalWithVibration", digital.getChannelId());
        assertEquals("إرتفاع سعر بيع أورو Dukascopy Bank في اغلب الاسواق الجزائرية", title(digital));
        notifications().cancelAll();
        push(0, "digital", "true", "digitalBank", "Unknown", "sign", "-");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void pushWithoutDataIsTheUpdateNotice() {
        // gcm.n.e=1 marks a notification payload. Keys starting with gcm. are not data keys, so
        // the title and body come from gcm.n.title and gcm.n.body.
        Notification update = push(1000, "gcm.n.e", "1", "gcm.n.title", "Mise à jour", "gcm.n.body", "Nouvelle version");
        assertEquals("Mise à jour", title(update));
        assertEquals("Nouvelle version", text(update));
    }
}
