// Stand-in for androidx.room DatabaseConfiguration (minified u1.f).
package u1;

import android.content.Context;

/**
 * Keeps four of Room's many configuration fields.
 */
public class f {
    public final y1.c_2.c_3 a;
    public final Context b;
    public final String c;
    public final boolean d;

    public f(y1.c_2.c_3 openHelperFactory, Context context, String name, boolean allowMainThreadQueries) {
        this.a = openHelperFactory;
        this.b = context;
        this.c = name;
        this.d = allowMainThreadQueries;
    }
}
