// Stand-in for androidx.room DBUtil (minified w1.c_2): drops Room's FTS content-sync triggers.
package w1;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public static void a(z1.a_2 db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0));
            }
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) {
                db.n("DROP TRIGGER IF EXISTS " + trigger);
            }
        }
    }
}
