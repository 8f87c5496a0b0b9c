/*
 * Tests the leads dialog that asks for an e-mail address. It covers when MainActivity shows the
 * dialog, based on the open count, the subscribed flag, the delayedDate preference and the
 * allowCapturingLeads Remote Config flag. It also checks that a valid address marks the device as
 * subscribed, that a bad address is refused, and that the later and dismiss buttons move
 * delayedDate forward.
 */
package com.lorderia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LeadsTest extends AppTest {

    /**
     * Stores 9 opens, so the launch that follows counts as the tenth.
     */
    static MainActivity tenthOpen() {
        prefs().edit().putInt("open_times", 9).apply();
        return launch(new Intent());
    }

    static EditText email(MainActivity activity, String address) {
        EditText email = activity.leadsDialog.findViewById(R.id.emailEditText);
        email.setText(address);
        return email;
    }

    @Test
    public void dialogShowsFromTheTenthOpenWhileAllowedUnsubscribedAndNotDelayed() throws Exception {
        // A first start does not show the dialog on its own. Passing true forces it, and title1
        // then holds the capturing-leads title.
        MainActivity first = launch(new Intent());
        assertNull(first.leadsDialog);
        first.showCapturingLeadsDialog(true);
        assertTrue(first.leadsDialog.isShowing());
        assertEquals(MyUtils.getCapturingLeadsTitle(first), first.title1.getText().toString());
        first.leadsDialog.dismiss();
        idle();
        // After the earlier dismissal, a tenth open still shows nothing. Once delayedDate is put
        // one second in the past, the next tenth open shows the dialog.
        assertNull(tenthOpen().leadsDialog);
        prefs().edit().putLong("delayedDate", System.currentTimeMillis() - 1000).apply();
        assertTrue(tenthOpen().leadsDialog.isShowing());
        // When subscribed is true, even a forced call leaves leadsDialog null. After subscribed is
        // set back to false, the remote flag allowCapturingLeads=false blocks the dialog as well.
        prefs().edit().putBoolean("subscribed", true).apply();
        MainActivity subscribed = launch(new Intent());
        subscribed.showCapturingLeadsDialog(true);
        assertNull(subscribed.leadsDialog);
        prefs().edit().putBoolean("subscribed", false).apply();
        remote("allowCapturingLeads=false");
        subscribed.showCapturingLeadsDialog(true);
        assertNull(subscribed.leadsDialog);
    }

    @Test
    public void aValidAddressIsSentAndStoredAsSubscribed() {
        MainActivity activity = tenthOpen();
        // IME_ACTION_GO on the address field submits the address. The controls hide at once, but
        // the subscribed state, the thank-you title and the hidden progress bar appear only after
        // idle, because the send finishes in posted work.
        email(activity, "reader@example.com").onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(View.GONE, activity.controlsGroup.getVisibility());
        idle();
        assertTrue(MyUtils.isThisDeviceSubscribed(activity));
        assertEquals(activity.getString(R.string.thanksForSubscribing), activity.title1.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void anEmptyOrMalformedAddressIsRefused() {
        MainActivity activity = tenthOpen();
        // Both the empty string and an address with nothing after the @ must put an error on the
        // field and leave the controls visible. Neither may subscribe the device.
        for (String address : new String[] {"", "reader@"}) {
            EditText email = email(activity, address);
            activity.leadsDialog.findViewById(R.id.submitButton).performClick();
            idle();
            assertNotNull(email.getError());
            assertEquals(View.VISIBLE, activity.controlsGroup.getVisibility());
        }
        assertFalse(MyUtils.isThisDeviceSubscribed(activity));
    }

    @Test
    public void laterDelaysTheDialogForDaysAndCloseUntilTomorrow() {
        MainActivity activity = tenthOpen();
        // The cancel (later) button sets delayedDate more than two days ahead, so the next launch
        // shows no dialog. With delayedDate removed, the dismiss button sets it more than 23 hours
        // but at most one day ahead.
        activity.leadsDialog.findViewById(R.id.cancelButton).performClick();
        idle();
        assertFalse(activity.leadsDialog.isShowing());
        long delay = prefs().getLong("delayedDate", 0) - System.currentTimeMillis();
        assertTrue(delay > TimeUnit.DAYS.toMillis(2));
        assertNull(launch(new Intent()).leadsDialog);
        prefs().edit().remove("delayedDate").apply();
        MainActivity again = launch(new Intent());
        again.dismissButton.performClick();
        idle();
        assertFalse(again.leadsDialog.isShowing());
        delay = prefs().getLong("delayedDate", 0) - System.currentTimeMillis();
        assertTrue(delay > TimeUnit.HOURS.toMillis(23) && delay <= TimeUnit.DAYS.toMillis(1));
    }
}
