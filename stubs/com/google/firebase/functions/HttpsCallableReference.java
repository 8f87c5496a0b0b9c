// Stand-in for a Cloud Functions callable: the function answers with the data it was sent; an unnamed one fails.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        if (name == null || name.isEmpty()) return Tasks.forException(new Exception("No function named \"" + name + "\""));
        return Tasks.forResult(new HttpsCallableResult(data));
    }
}
