/*
 * Stand-in for the Firebase Realtime Database client's DataSnapshot: an unchanging copy of one node
 * of the stand-in's in-process tree, with its key.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    /**
     * A tree value: a Map of children, a leaf, or null when the node does not exist.
     */
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Children come back as a HashMap, leaves as String, Long, Double or Boolean; null when the
     * node does not exist.
     */
    public Object getValue() {
        return ValueMapper.fromTree(value, Object.class);
    }

    /**
     * Bean classes are filled through their setters and public fields; keys with neither are
     * skipped.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.fromTree(value, valueType);
    }

    /**
     * In key order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
