// Stand-in for androidx.room RoomOpenHelper (minified u1.x_2): creates the schema, checks the identity hash and validates on open.
package u1;

import android.database.Cursor;

/**
 * Unlike Room's open helper, onUpgrade never looks for migrations and always throws, onOpen fails
 * when room_master_table is missing instead of validating and stamping the schema, and g validates
 * on every open rather than only then.
 */
public class x_2 extends y1.c_2.a_2 {
    private final a_2 delegate;
    private final String identityHash;
    private final String legacyHash;

    public x_2(f config, a_2 delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(z1.a_2 db) {
        delegate.a(db);
        delegate.c();
    }

    @Override
    public void onUpgrade(z1.a_2 db, int oldVersion, int newVersion) {
        throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
    }

    @Override
    public void onOpen(z1.a_2 db) {
        boolean stamped;
        try (Cursor cursor = db.query("SELECT 1 FROM sqlite_master WHERE name = 'room_master_table'")) {
            stamped = cursor.moveToFirst();
        }
        String storedHash = null;
        if (stamped) {
            try (Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1")) {
                if (cursor.moveToFirst()) {
                    storedHash = cursor.getString(0);
                }
            }
        }
        if (!identityHash.equals(storedHash) && !legacyHash.equals(storedHash)) {
            throw new IllegalStateException("Room cannot verify the data integrity: expected identity hash "
                    + identityHash + ", found " + storedHash + ".");
        }
        b_2 result = delegate.g(db);
        if (!result.a) {
            throw new IllegalStateException("Schema validation failed: " + result.b);
        }
        delegate.d(db);
    }

    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(z1.a_2 db);

        public abstract void b(z1.a_2 db);

        public abstract void c();

        public abstract void d(z1.a_2 db);

        public abstract void e();

        public abstract void f(z1.a_2 db);

        public abstract b_2 g(z1.a_2 db);
    }

    public static class b_2 {
        public final boolean a;
        public final String b;

        public b_2(boolean isValid, String expectedFoundMsg) {
            this.a = isValid;
            this.b = expectedFoundMsg;
        }
    }
}
