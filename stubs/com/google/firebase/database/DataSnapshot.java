// In-memory replacement of a Firebase Realtime Database snapshot: a value and its children, in key order.
package com.google.firebase.database;

import java.util.List;

public class DataSnapshot {
    private final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(Object value, List<DataSnapshot> children) {
        this.value = value;
        this.children = children;
    }

    public <T> T getValue(Class<T> type) {
        // Returns the stored object itself, unlike Firebase, which builds a new instance from the
        // data.
        return type.cast(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        return children;
    }
}
