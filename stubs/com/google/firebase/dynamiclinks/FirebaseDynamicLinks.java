// Stand-in for Firebase Dynamic Links: reads the deep link from a long link, or from a short link this instance made.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;
    final FirebaseApp app = FirebaseApp.getInstance();
    final Map<String, Uri> shortToLong = new HashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) instance = new FirebaseDynamicLinks();
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) return Tasks.forResult(null);
        // Short links resolve only if this instance made them, unlike the real service; any other
        // URI is read as a long link.
        Uri longLink = shortToLong.getOrDefault(data.toString(), data);
        String link = longLink.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }
}
