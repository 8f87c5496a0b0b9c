// Stand-in for androidx.sqlite SupportSQLiteDatabase (minified z1.a_2): an open SQLiteDatabase, values bound as parameters.
package z1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class a_2 {
    private final SQLiteDatabase db;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    public void n(String sql, Object... bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor query(String sql, String... selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}
