/*
 * Checks individual MyUtils helpers: mapping Arabic letters to French ones, reading a JSON
 * currency list from preferences, the sign-in request code, and a Room open that fails on the
 * OpenedNews database.
 */
package com.lorderia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.lorderia.app.db.AppDatabase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import u1.Room;
import u1.RoomDatabase;

public class MyUtilsTest extends AppTest {

    @Test
    public void arabicLettersBecomeFrenchOnes() {
        // Arabic letters map to Latin letters, the tatweel maps to nothing, a dot becomes an
        // underscore, and Latin input comes back lowercased.
        assertEquals("ch", MyUtils.changeArabicToFrench("ش"));
        assertEquals("a", MyUtils.changeArabicToFrench("ع"));
        assertEquals("", MyUtils.changeArabicToFrench("ـ"));
        assertEquals("_", MyUtils.changeArabicToFrench("."));
        assertEquals("dz", MyUtils.changeArabicToFrench("DZ"));
    }

    @Test
    public void checkedCurrenciesAreReadBackFromTheirKey() {
        // An unset key gives null rather than an empty list. A stored JSON array is read back in
        // its order.
        assertNull(MyUtils.getTemporaryCheckedCurrencies(app(), "checked"));
        prefs().edit().putString("checked", "[\"EUR\",\"USD\"]").apply();
        assertEquals(Arrays.asList("EUR", "USD"), MyUtils.getTemporaryCheckedCurrencies(app(), "checked"));
    }

    @Test
    public void signInAsksForAnAccountUnderItsRequestCode() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyUtils.signIn(activity);
        assertEquals(9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void openedNewsOfAnotherSchemaFailsLoudly() {
        // A database with a room_master_table row and version 1 is built by hand. It is then
        // opened through Room with the builder's h field set to true. Room opens lazily, so the
        // IllegalStateException is expected from the first DAO query.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath("OpenedNews"), null);
        old.execSQL("CREATE TABLE OpenedNews (newsId INTEGER)");
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY, identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table VALUES (42, '47cdadc915e78e0c9fac6f4c285c4588')");
        old.setVersion(1);
        old.close();
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(app(), AppDatabase.class, "OpenedNews");
        builder.h = true;
        assertThrows(IllegalStateException.class, () -> builder.build().openedNewsDao().getById("n1"));
    }
}
