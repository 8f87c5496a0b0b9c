// Stand-in for androidx.room Room (minified u1): entry point to the database builder.
package u1;

import android.content.Context;

public final class Room {
    public static <T extends w_2> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
