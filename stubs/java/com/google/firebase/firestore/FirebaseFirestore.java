package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore: one in-memory store per process, each document a map of plain
 * values under its path "collection/id".
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new HashMap<>();
    /** While false, as after disableNetwork, a read fails as one from a client that is offline. */
    boolean online = true;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public synchronized Task<Void> disableNetwork() {
        online = false;
        return MainThreadTasks.result(null);
    }

    public synchronized Task<Void> enableNetwork() {
        online = true;
        return MainThreadTasks.result(null);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
