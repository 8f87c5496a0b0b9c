// Stand-in for firebase-messaging RemoteMessage (minified bd): a push message read from its Bundle.
package bd;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle a;
    public Notification c;

    public RemoteMessage(Bundle bundle) {
        a = bundle;
    }

    /**
     * Builds a new HashMap on every call, whereas Firebase's RemoteMessage builds its data map
     * once and caches it.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : a.keySet()) {
            Object value = a.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public static class Notification {
        public final String a;
        public final String b;

        public Notification(NotificationParams params) {
            a = params.getString("gcm.n.title");
            b = params.getString("gcm.n.body");
        }
    }
}
