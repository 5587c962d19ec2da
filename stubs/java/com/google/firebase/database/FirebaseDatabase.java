package com.google.firebase.database;

import com.google.firebase.BeanMapper;
import com.google.firebase.MainThreadTasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database: one in-memory tree per process, first filled from
 * /stubs/database.json on the class path (the server's data). Nodes are TreeMaps in the database's
 * key order, leaves are String, Long, Double or Boolean. Writes apply at once; value listeners
 * whose path overlaps a write are called again on the main thread when their data changed.
 */
public class FirebaseDatabase {

    /** Keys that are 32-bit integers come first, in numeric order, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Long x = asIndex(a);
            Long y = asIndex(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * Each process starts again from the seed file, and writes are lost when it ends; real data
     * stays on the server between runs.
     */
    private FirebaseDatabase() {
        root = normalize(BeanMapper.toPlain(fromJson(readSeed())));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Any text is accepted and split on slashes here, where Firebase throws for a path holding
     * '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    synchronized DataSnapshot snapshot(List<String> path) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), copy(read(path)));
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        registrations.add(new Registration(path, listener));
        deliver(listener, snapshot(path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if (r.path.equals(path) && r.listener == listener) it.remove();
        }
    }

    synchronized void write(List<String> path, Object value) {
        Object node = normalize(BeanMapper.toPlain(value));
        List<Registration> touched = new ArrayList<>();
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            if (startsWith(r.path, path) || startsWith(path, r.path)) {
                touched.add(r);
                before.add(copy(read(r.path)));
            }
        }
        root = put(root, path, 0, node);
        for (int i = 0; i < touched.size(); i++) {
            Registration r = touched.get(i);
            Object after = read(r.path);
            if (before.get(i) == null ? after != null : !before.get(i).equals(after)) {
                deliver(r.listener, snapshot(r.path));
            }
        }
    }

    static void deliver(final ValueEventListener listener, final DataSnapshot snapshot) {
        MainThreadTasks.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object parent, List<String> path, int i, Object node) {
        if (i == path.size()) return node;
        TreeMap<String, Object> map = parent instanceof TreeMap ? (TreeMap<String, Object>) parent : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(map.get(path.get(i)), path, i + 1, node);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Plain values to tree nodes: Lists become index keys, ServerValue.TIMESTAMP the time now. */
    private static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) value;
            // Uses the device clock, where the server puts its own time.
            if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) {
                return System.currentTimeMillis();
            }
            TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
            // Keys are stored as given here, where Firebase rejects keys holding '.', '#', '$',
            // '[', ']' or '/'.
            for (Map.Entry<?, ?> e : in.entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) map.put(String.valueOf(e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                map.put(String.valueOf(i), list.get(i));
            }
            return normalize(map);
        }
        if (value instanceof Double) {
            double d = (Double) value;
            // whole numbers come back as Long, as from the server
            if (d == Math.rint(d) && !Double.isInfinite(d)) return (long) d;
        }
        return value;
    }

    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    static Long asIndex(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? n : null;
    }

    private static String readSeed() {
        InputStream in = FirebaseDatabase.class.getResourceAsStream("/stubs/database.json");
        if (in == null) return "{}";
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "{}";
        scanner.close();
        return text;
    }

    private static Object fromJson(String text) {
        try {
            return fromJson(new JSONObject(text));
        } catch (JSONException e) {
            throw new RuntimeException("Bad /stubs/database.json", e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
