// Stand-in for Firebase Remote Config: XML resource defaults, "server" values from the Properties file named by -Dremoteconfig.file.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app = FirebaseApp.getInstance();
    private final SharedPreferences active = app.getApplicationContext().getSharedPreferences("remote_config_active", Context.MODE_PRIVATE);
    private final Map<String, String> defaults = new HashMap<>();
    private Properties fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * Settings are ignored here; the real client applies the fetch interval and timeout.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlResId) {
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(xmlResId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    defaults.put(key, value == null ? "" : value);
                    key = value = null;
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The interval is ignored: every call rereads the file, where the real client serves values
     * cached within the interval; a missing or unreadable file fetches no values.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        Properties values = new Properties();
        String path = System.getProperty("remoteconfig.file");
        if (path != null) {
            try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                values.load(in);
            } catch (IOException e) {
                values.clear();
            }
        }
        fetched = values;
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        SharedPreferences.Editor editor = active.edit().clear();
        for (String key : fetched.stringPropertyNames()) editor.putString(key, fetched.getProperty(key));
        editor.apply();
        fetched = null;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = active.getString(key, null);
        return value != null ? value : defaults.getOrDefault(key, "");
    }

    public boolean getBoolean(String key) {
        // Accepts only true, 1, yes and on, ignoring case and surrounding spaces; the real client
        // also takes t and y.
        return getString(key).trim().matches("(?i)true|1|yes|on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
