// Stand-in for androidx.room RoomDatabase (minified u1.w_2): base of the generated database, opened on first use.
package u1;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Room, init never calls f(), g() or h(), so declared migrations, auto-migration specs and
 * type converters go unused here.
 */
public abstract class w_2 {
    protected volatile z1.a_2 a;
    protected List<b_2> f = new ArrayList<>();

    private y1.c_2 openHelper;
    private boolean allowMainThreadQueries;
    private l_2 invalidationTracker;

    void init(f config) {
        allowMainThreadQueries = config.d;
        invalidationTracker = d();
        openHelper = e(config);
    }

    public z1.a_2 getDatabase() {
        if (!allowMainThreadQueries && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
        if (a == null) {
            openHelper.getWritableDatabase();
        }
        return a;
    }

    public void close() {
        openHelper.close();
    }

    protected void j(z1.a_2 db) {
    }

    protected abstract l_2 d();

    protected abstract y1.c_2 e(f config);

    protected abstract List<v1.b_2> f();

    protected abstract Set<Class<? extends v1.a_2>> g();

    protected abstract Map<Class<?>, List<Class<?>>> h();

    public abstract static class b_2 {
        public void a(z1.a_2 db) {
        }
    }
}
