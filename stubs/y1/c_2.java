// Stand-in for androidx.sqlite SupportSQLiteOpenHelper (minified y1.c_2) with its Callback, Configuration and
// framework Factory: opens the database through android.database.sqlite.SQLiteOpenHelper.
package y1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Unlike androidx, every callback and getWritableDatabase call wraps the SQLiteDatabase in a new
 * z1.a_2 rather than one cached wrapper.
 */
public interface c_2 {
    z1.a_2 getWritableDatabase();

    void close();

    abstract class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void onCreate(z1.a_2 db);

        public abstract void onUpgrade(z1.a_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(z1.a_2 db);
    }

    final class b_2 {
        public final Context context;
        public final String name;
        public final a_2 callback;
        public final boolean useNoBackupDirectory;

        public b_2(Context context, String name, a_2 callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    class c_3 {
        public c_2 a(b_2 config) {
            // With useNoBackupDirectory set, a null name throws in new File here, whereas androidx
            // opens an in-memory database.
            String path = config.useNoBackupDirectory
                    ? new File(config.context.getNoBackupFilesDir(), config.name).getPath() : config.name;
            SQLiteOpenHelper helper = new SQLiteOpenHelper(config.context, path, null, config.callback.version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    config.callback.onCreate(new z1.a_2(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    config.callback.onUpgrade(new z1.a_2(db), oldVersion, newVersion);
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    config.callback.onOpen(new z1.a_2(db));
                }
            };
            return new c_2() {
                @Override
                public z1.a_2 getWritableDatabase() {
                    return new z1.a_2(helper.getWritableDatabase());
                }

                @Override
                public void close() {
                    helper.close();
                }
            };
        }
    }
}
