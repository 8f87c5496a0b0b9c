// Stand-in for androidx.room RoomDatabase.Builder (minified u1): creates the generated <Database>_Impl.
package u1;

import android.content.Context;

/**
 * Unlike Room, build() applies only the name and main-thread flag h, with no migrations or
 * callbacks.
 */
public final class RoomDatabase {
    public static class Builder<T extends w_2> {
        public boolean h;

        private final Context context;
        private final Class<T> klass;
        private final String name;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public T build() {
            T database;
            try {
                database = klass.cast(Class.forName(klass.getName() + "_Impl", true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + klass.getName() + "_Impl", e);
            }
            database.init(new f(new y1.c_2.c_3(), context, name, h));
            return database;
        }
    }
}
