/*
 * Checks MainActivity's in-app update handling against a fake store that offers version 2. Two
 * Remote Config thresholds decide between the immediate flow, the flexible flow ending in a
 * restart snackbar, and nothing at all. An update downloaded before the start also brings up the
 * snackbar.
 */
package com.lorderia.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The Play Store is app-update's own FakeAppUpdateManager, handed out where MainActivity asks the factory. */
@Config(shadows = UpdateTest.Store.class, instrumentedPackages = "com.google.android.play.core.appupdate")
public class UpdateTest extends AppTest {
    /**
     * This is static so the shadow's static create can return it. newStore replaces it before each
     * test, so no test sees another test's fake state.
     */
    static FakeAppUpdateManager store;

    @Implements(AppUpdateManagerFactory.class)
    public static class Store {
        @Implementation
        public static AppUpdateManager create(Context context) {
            return store;
        }
    }

    @Before
    public void newStore() {
        store = new FakeAppUpdateManager(app());
        // Version code 2 is offered. In these tests, thresholds of 2 start an update and
        // thresholds of 1 start none.
        store.setUpdateAvailable(2);
    }

    @Test
    public void immediateThresholdAboveTheVersionStartsTheImmediateFlow() throws Exception {
        // With both thresholds at 2, the immediate flow is shown and the flexible confirmation
        // dialog is not.
        remote("old_version_deserve_immediate_update_v2=2", "old_version_deserve_flexible_update_v2=2");
        launch(new Intent());
        assertTrue(store.isImmediateFlowVisible());
        assertFalse(store.isConfirmationDialogVisible());
    }

    @Test
    public void flexibleUpdateDownloadsThenTheSnackbarRestarts() throws Exception {
        remote("old_version_deserve_flexible_update_v2=2");
        MainActivity activity = launch(new Intent());
        assertFalse(store.isImmediateFlowVisible());
        // The fake steps through accept, download start and download completion. After idle, the
        // snackbar's action triggers the install, which the fake reports as its install splash
        // screen.
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void anUpdateDownloadedEarlierShowsTheSnackbarOnResume() throws Exception {
        // The update is accepted and downloaded on a separate plain activity before MainActivity
        // exists, so the snackbar must come from the check MainActivity makes when it starts.
        store.startUpdateFlowForResult(store.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, Robolectric.setupActivity(Activity.class), 0);
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        MainActivity activity = launch(new Intent());
        assertNotNull(activity.findViewById(com.google.android.material.R.id.snackbar_action));
    }

    @Test
    public void thresholdsAtTheVersionStartNothing() throws Exception {
        remote("old_version_deserve_immediate_update_v2=1", "old_version_deserve_flexible_update_v2=1");
        launch(new Intent());
        assertFalse(store.isImmediateFlowVisible());
        assertFalse(store.isConfirmationDialogVisible());
    }
}
