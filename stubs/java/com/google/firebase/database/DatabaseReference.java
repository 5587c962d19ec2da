package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainThreadTasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realtime Database's DatabaseReference: a path into the in-memory tree of
 * FirebaseDatabase. Reads and write results reach the caller on the main thread.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** Beans are stored through their getters; null removes the node. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return MainThreadTasks.result(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.deliver(listener, database.snapshot(path));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
