/*
 * Launches MainActivity from different Intents and checks what each start leaves behind. This
 * includes the shown fragment, notification channels and the permission request, the locale and
 * open counters, navigation items and header, and dialogs and interstitial ads. It also covers
 * invite counts in Firestore, the drawer, and the LordeRia plus purchase path. Preferences such as
 * open_times are set before a launch to place it at a chosen point in the open count.
 */
package com.lorderia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import ui.HomeFragment;
import ui.NoInternetFragment;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeCountsAndReadsTheSavedLanguage() {
        // The saved value ar must become the language of the activity's configuration.
        prefs().edit().putString("languages_list", "ar").apply();
        MainActivity activity = launch(new Intent());
        assertTrue(shown(activity) instanceof HomeFragment);
        for (String channel : new String[] {"NewsWithVibration", "UpdateWithVibration", "GoldWithVibration", "DigitalWithVibration"}) {
            assertNotNull(notifications().getNotificationChannel(channel));
        }
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("ar", activity.getResources().getConfiguration().locale.getLanguage());
        // One fresh launch counts as 1 in open_times, launch_times_v2 and the activity-private t
        // preference. The news item stays hidden without its remote flag, and a first start shows
        // no dialog.
        assertEquals(1, prefs().getInt("open_times", 0));
        assertEquals(1, prefs().getInt("launch_times_v2", 0));
        assertEquals(1, activity.getPreferences(0).getInt("t", 0));
        assertFalse(activity.navView.getMenu().findItem(R.id.nav_news).isVisible());
        assertEquals(View.VISIBLE, activity.navFooter.getVisibility());
        assertEquals("LordeRia", ((TextView) activity.navView.getHeaderView(0).findViewById(R.id.app_name)).getText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fetchedFlagsShowTheirNavItemsFromTheNextStart() throws Exception {
        // serve only puts the values on the server. The first start's nav items still follow the
        // defaults, and the values take effect on the second start, where remove_ads_v2=false also
        // hides the footer.
        serve("news=true", "PayseraInterface=true", "remove_ads_v2=false");
        MainActivity first = launch(new Intent());
        assertFalse(first.navView.getMenu().findItem(R.id.nav_news).isVisible());
        MainActivity second = launch(new Intent());
        assertTrue(second.navView.getMenu().findItem(R.id.nav_news).isVisible());
        assertTrue(second.navView.getMenu().findItem(R.id.nav_paysera).isVisible());
        assertEquals(View.GONE, second.navFooter.getVisibility());
    }

    @Test
    public void noInternetScreenGoesBackHomeOnlyWhileTheIntentCarriesFrom() {
        // With a from extra, the start shows NoInternetFragment. The first back press swaps in
        // HomeFragment without finishing, and only the second back press finishes the activity.
        MainActivity activity = launch(new Intent().putExtra("from", "outside"));
        assertTrue(shown(activity) instanceof NoInternetFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goldAndDigitalOpenTheirSectionOfHome() {
        // The gold extra reaches the home fragment as an argument and selects tab 1. The digital
        // extra selects tab 2.
        MainActivity gold = launch(new Intent().putExtra("gold", true));
        assertTrue(shown(gold).getArguments().getBoolean("gold"));
        assertEquals(1, ((TabLayout) gold.findViewById(R.id.homeTabs)).getSelectedTabPosition());
        MainActivity digital = launch(new Intent().putExtra("digital", true));
        assertEquals(2, ((TabLayout) digital.findViewById(R.id.homeTabs)).getSelectedTabPosition());
    }

    @Test
    public void purchasedShowsTheCongratulationsUntilClosed() {
        // A purchased extra leaves the congratulations alert as the latest dialog, and its
        // negative button closes it.
        launch(new Intent().putExtra("purchased", true));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void invitesCountOnTheInvitersAccountDuringTheFirstNineOpens() {
        // Each of the first two launches with the invitedby link adds one to account abc. A link
        // that is URL-encoded inside the link query parameter counts for its own inviter, xyz.
        // Once open_times is 9, the same link no longer counts, so abc stays at 2.
        Intent invite = new Intent(Intent.ACTION_VIEW, Uri.parse("https://rateviewinvite.go.example/?invitedby=abc"));
        launch(invite);
        launch(invite);
        assertEquals(Long.valueOf(2), invites("abc"));
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?link="
                + Uri.encode("https://links.example/?invitedby=xyz"))));
        assertEquals(Long.valueOf(1), invites("xyz"));
        prefs().edit().putInt("open_times", 9).apply();
        launch(invite);
        assertEquals(Long.valueOf(2), invites("abc"));
    }

    private static Long invites(String id) {
        // getResult() needs a completed task, so this relies on the Firestore get having finished
        // by the time it returns. getLong gives null when the field is absent.
        DocumentSnapshot account = FirebaseFirestore.getInstance().collection("UsersAccount").document(id).get().getResult();
        return account.getLong("invites");
    }

    @Test
    public void interstitialsStartAtTheFifthOpenAndNeverWithFrom() throws Exception {
        // allowCapturingLeads=false keeps the leads dialog out of the way, so any dialog found is
        // the ad. A first start shows none, and a start with a from extra shows none even past ten
        // opens. Launches then repeat, up to 30 times, until one shows a dialog.
        remote("allowCapturingLeads=false");
        launch(new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        prefs().edit().putInt("open_times", 10).apply();
        launch(new Intent().putExtra("from", "inside"));
        assertNull(ShadowDialog.getLatestDialog());
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) launch(new Intent());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
    }

    @Test
    public void facebookInterstitialIsDestroyedWithTheActivity() throws Exception {
        // This picks the Facebook network. Activities are built up to 30 times until one holds an
        // interstitialAd. After destroy, show() on that ad returns false.
        remote("firstAdNetworkToShow=FacebookAds", "allowCapturingLeads=false");
        prefs().edit().putInt("open_times", 10).apply();
        ActivityController<MainActivity> controller = null;
        for (int i = 0; i < 30 && (controller == null || controller.get().interstitialAd == null); i++) {
            controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        }
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.destroy();
        assertFalse(controller.get().interstitialAd.show());
    }

    @Test
    public void homeOpensTheDrawerAndAChosenItemClosesIt() {
        MainActivity activity = launch(new Intent());
        // The up button's id must be consumed and must open the drawer at the start edge.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Choosing nav_news checks its item, and the drawer is closed once the animation has run.
        activity.navView.getMenu().performIdentifierAction(R.id.nav_news, 0);
        assertTrue(activity.navView.getMenu().findItem(R.id.nav_news).isChecked());
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    private static void settle(MainActivity activity) {
        // The drawer moves with a scroller. Forty steps of 20 ms (800 ms in all), each followed by
        // computeScroll, let an open or close animation finish.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void plusOpensThePurchaseScreenAndAPurchaseMakesThePremium() {
        MainActivity activity = launch(new Intent());
        // The footer's nav_plus item starts ChangeDAplusActivity. Clearing the started activities
        // afterwards means later checks see only new starts.
        activity.navFooter.getMenu().performIdentifierAction(R.id.nav_plus, 0);
        assertEquals(ChangeDAplusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app()).clearNextStartedActivities();
        ChangeDAplusActivity plus = Robolectric.buildActivity(ChangeDAplusActivity.class).setup().get();
        // Clicking buy starts nothing and leaves premium off. Recording PLUS_SKU as a subscription
        // on the container's billing client then makes the app start an Intent with purchased set
        // to true.
        plus.findViewById(R.id.buyPlusButton).performClick();
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(activity.premiumStatus.isPremium());
        AppContainer.getInstance(app()).billingClient.recordPurchase(AppContainer.PLUS_SKU, BillingClient.SkuType.SUBS);
        idle();
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("purchased", false));
        // Launching that Intent gives a premium start: the footer is hidden, the header reads
        // Rateview plus, and asking for the plus dialog starts no activity.
        MainActivity premium = launch(back);
        assertEquals(View.GONE, premium.navFooter.getVisibility());
        assertEquals("Rateview plus", ((TextView) premium.navView.getHeaderView(0).findViewById(R.id.app_name)).getText());
        shadowOf(app()).clearNextStartedActivities();
        premium.showLordeRiaPlusDialog(null);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void plusWithoutBillingAsksToActivateGooglePlay() throws Exception {
        MainActivity activity = launch(new Intent());
        // With the container's billingClient set to null, the plus dialog is an alert whose
        // positive button closes it. After allowLordeRiaPlus=false, the next call shows no new
        // dialog, so the latest dialog is still that alert.
        AppContainer.getInstance(activity).billingClient = null;
        activity.showLordeRiaPlusDialog(null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
        remote("allowLordeRiaPlus=false");
        activity.showLordeRiaPlusDialog(null);
        assertEquals(alert, ShadowDialog.getLatestDialog());
    }
}
