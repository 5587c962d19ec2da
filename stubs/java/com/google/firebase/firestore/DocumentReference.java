package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.BeanMapper;
import com.google.firebase.FirebaseException;
import com.google.firebase.MainThreadTasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's DocumentReference. A write applies at once; its Task, and the Task of
 * a read, complete on the main thread.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data;
        synchronized (firestore) {
            if (!firestore.online) {
                return MainThreadTasks.failure(new FirebaseException("Failed to get document because the client is offline."));
            }
            data = firestore.documents.get(path);
        }
        return MainThreadTasks.result(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    /** Replaces the whole document with the bean's getters, or with a map. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Map<String, Object> fields = (Map<String, Object>) BeanMapper.toPlain(data);
        synchronized (firestore) {
            firestore.documents.put(path, fields);
        }
        return MainThreadTasks.result(null);
    }
}
