/*
 * Base for the app's Robolectric tests. Helpers write served Remote Config lines or Firestore JSON
 * into temporary files and publish their paths through the remoteconfig.file and firestore.file
 * system properties. launch builds MainActivity through its whole lifecycle and then drains the
 * main looper, so posted work has finished before a test asserts anything.
 */
package com.lorderia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app's tests share: the app, its preferences, the stand-in servers' settings, launches. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new folder is made before each test and deleted after it, so the files written by write
     * last only for the test that made them.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * System properties persist across tests in the same JVM, so both are cleared after each test
     * to keep one test's served values away from the next.
     */
    @After
    public void clearServers() {
        System.clearProperty("remoteconfig.file");
        System.clearProperty("firestore.file");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs the tasks queued on the main looper that are due at the current fake time. Code that
     * posts work needs this call before its results can be asserted.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves these "key=value" lines from the Remote Config server. */
    void serve(String... entries) throws IOException {
        // Entries are joined with newlines, so serve("a=1", "b=2") writes two lines. Each call
        // writes a new file and replaces the property, so only the last call's entries are served.
        System.setProperty("remoteconfig.file", write(String.join("\n", entries)));
    }

    /** Serves and activates these values, as an earlier start would. */
    void remote(String... entries) throws IOException {
        serve(entries);
        // The argument sets a minimum fetch interval of zero seconds, so an earlier cached fetch
        // cannot stop this one.
        FirebaseRemoteConfig.getInstance().fetch(0);
        FirebaseRemoteConfig.getInstance().activate();
    }

    void firestore(String json) throws IOException {
        System.setProperty("firestore.file", write(json));
    }

    private String write(String text) throws IOException {
        File file = tmp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    static MainActivity launch(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible in that order. The idle()
        // that follows runs whatever those callbacks posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
