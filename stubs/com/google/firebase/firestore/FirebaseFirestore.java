// Stand-in for Cloud Firestore: documents kept in memory by path, seeded from the JSON file named by -Dfirestore.file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    static final Gson GSON = new Gson();
    private static FirebaseFirestore instance;
    private final FirebaseApp app = FirebaseApp.getInstance();
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    @SuppressWarnings("unchecked")
    private FirebaseFirestore() {
        String path = System.getProperty("firestore.file");
        if (path == null) return;
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            Map<String, Object> collections = (Map<String, Object>) fromJson(JsonParser.parseReader(in));
            for (Map.Entry<String, Object> collection : collections.entrySet()) {
                for (Map.Entry<String, Object> doc : ((Map<String, Object>) collection.getValue()).entrySet()) {
                    documents.put(collection.getKey() + "/" + doc.getKey(), (Map<String, Object>) doc.getValue());
                }
            }
        } catch (IOException e) {
            documents.clear();
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null || instance.app != FirebaseApp.getInstance()) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /**
     * Runs the function once on the calling thread and returns a finished task; real Firestore
     * runs it off the main thread and may retry it.
     */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        Transaction transaction = new Transaction(this);
        try {
            T result = function.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> encode(Object data) {
        return (Map<String, Object>) fromJson(GSON.toJsonTree(data));
    }

    static Map<String, Object> withField(Map<String, Object> data, String field, Object value) {
        Map<String, Object> copy = new LinkedHashMap<>(data);
        copy.put(field, fromJson(GSON.toJsonTree(value)));
        return copy;
    }

    static Object fromJson(JsonElement e) {
        if (e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) map.put(f.getKey(), fromJson(f.getValue()));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(fromJson(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal n = p.getAsBigDecimal();
        // A number with no fraction after stripping zeros becomes a Long, so 3.0 turns into 3
        // while 2.50 stays a Double 2.5; real Firestore keeps a stored double a double.
        return n.stripTrailingZeros().scale() <= 0 ? (Object) n.longValue() : (Object) n.doubleValue();
    }
}
