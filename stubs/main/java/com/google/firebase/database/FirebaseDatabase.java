/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase.database.FirebaseDatabase).
 * Keeps the whole database in process as a tree of nested maps keyed by path segments, with String,
 * Long, Double and Boolean leaves, seeded from firebase-data.json on the class path. Nothing goes
 * over the network. Listener callbacks are posted to the main looper.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String SEED = "firebase-data.json";

    /**
     * Children sort like Firebase sorts keys: keys that are 32-bit integers first, by value, then
     * the other keys as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if ((ia != null) != (ib != null)) {
                return ia != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    // One instance per Application, so each Robolectric test starts again from the seed.
    private static FirebaseDatabase instance;
    private static Application instanceApplication;

    /**
     * Never modified in place: a write copies the maps along its path, so snapshots handed out
     * earlier keep their values.
     */
    private Map<String, Object> root;
    private final List<Registration> registrations = new ArrayList<>();

    /**
     * A new database is built from the seed whenever the current Application differs from the one
     * last seen, so anything written in one run is gone in the next. Firebase's getInstance
     * instead keeps one instance for the default app for the whole process, and its data lives on
     * the server across runs.
     */
    public static synchronized FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instanceApplication != application) {
            instance = new FirebaseDatabase();
            instanceApplication = application;
        }
        return instance;
    }

    private FirebaseDatabase() {
        root = readSeed();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * value is a tree value (see ValueMapper.toTree); null removes the node. Every listener whose
     * node changed is then told.
     */
    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        Map<String, Object> newRoot = (Map<String, Object>) with(root, path, 0, value);
        root = newRoot != null ? newRoot : new TreeMap<String, Object>(KEY_ORDER);
        for (Registration registration : new ArrayList<>(registrations)) {
            registration.update(get(registration.path));
        }
    }

    /**
     * No listener added here or in addChildListener is ever sent onCancelled, because nothing in
     * this stub checks read permission. Firebase calls onCancelled when the client may not read
     * the location.
     */
    synchronized void addValueListener(List<String> path, final ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path) {
            @Override
            void changed(Object oldValue, final DataSnapshot snapshot) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(snapshot);
                    }
                });
            }
        };
        registration.registered = listener;
        registration.changed(null, registration.snapshot(registration.last));
        if (!once) {
            registrations.add(registration);
        }
    }

    /** The listener is told nothing more about the path. */
    synchronized void removeListener(List<String> path, Object listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.registered == listener && registration.path.equals(path)) {
                registrations.remove(registration);
            }
        }
    }

    synchronized void addChildListener(List<String> path, final ChildEventListener listener) {
        Registration registration = new Registration(path) {
            @Override
            void changed(Object oldValue, DataSnapshot snapshot) {
                Map<?, ?> before = oldValue instanceof Map ? (Map<?, ?>) oldValue : new TreeMap<String, Object>();
                Map<?, ?> after = snapshot.value instanceof Map ? (Map<?, ?>) snapshot.value : new TreeMap<String, Object>();
                for (Map.Entry<?, ?> entry : before.entrySet()) {
                    if (!after.containsKey(entry.getKey())) {
                        final DataSnapshot removed = new DataSnapshot((String) entry.getKey(), entry.getValue());
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildRemoved(removed);
                            }
                        });
                    }
                }
                String previousKey = null;
                for (Map.Entry<?, ?> entry : after.entrySet()) {
                    final DataSnapshot child = new DataSnapshot((String) entry.getKey(), entry.getValue());
                    final String previous = previousKey;
                    previousKey = child.getKey();
                    if (!before.containsKey(entry.getKey())) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildAdded(child, previous);
                            }
                        });
                    } else if (!Objects.equals(before.get(entry.getKey()), entry.getValue())) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildChanged(child, previous);
                            }
                        });
                    }
                }
            }
        };
        registration.registered = listener;
        registration.changed(null, registration.snapshot(registration.last));
        registrations.add(registration);
    }

    /**
     * A listener on one path with the value it was last told about.
     */
    private abstract class Registration {
        final List<String> path;
        Object last;
        Object registered;

        Registration(List<String> path) {
            this.path = path;
            this.last = get(path);
        }

        DataSnapshot snapshot(Object value) {
            return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        }

        void update(Object value) {
            if (!Objects.equals(last, value)) {
                Object oldValue = last;
                last = value;
                changed(oldValue, snapshot(value));
            }
        }

        abstract void changed(Object oldValue, DataSnapshot snapshot);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Returns a copy of node with value put at path (from index i on); maps left empty are dropped.
     */
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(i);
        Object child = with(copy.get(key), path, i + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readSeed() {
        try (InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(SEED)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            Map<String, Object> tree = (Map<String, Object>) fromJson(new JSONObject(bytes.toString("UTF-8")));
            return tree != null ? tree : new TreeMap<String, Object>(KEY_ORDER);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + SEED, e);
        }
    }

    private static Object fromJson(Object json) {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>(KEY_ORDER);
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object child = fromJson(((JSONObject) json).opt(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        return ValueMapper.toTree(json);
    }

    /**
     * Only keys written the way the integer prints ("7", not "07" or "+7") count as integers.
     */
    private static Integer asInt(String key) {
        try {
            Integer value = Integer.valueOf(key);
            return value.toString().equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
