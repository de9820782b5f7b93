// In-memory replacement of a Firebase Realtime Database reference: keeps objects by '/' path; a listener
// hears each change at or under its path.
package com.google.firebase.database;

import java.util.*;

public class DatabaseReference {
    private static final TreeMap<String, Object> DATA = new TreeMap<>();
    private static final Map<ValueEventListener, String> LISTENERS = new LinkedHashMap<>();
    private static long pushCount;
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public DatabaseReference push() {
        // Counter keys here, not Firebase's time-based push ids.
        return child(String.format("%019d", ++pushCount));
    }

    public void setValue(Object value) {
        // The keys under the path run from path + "/" to path + "0" ('0' follows '/').
        DATA.subMap(path + "/", path + "0").clear();
        if (value == null) {
            DATA.remove(path);
        } else {
            // Stores the object itself, unlike Firebase, which keeps a serialized copy.
            DATA.put(path, value);
        }
        for (Map.Entry<ValueEventListener, String> listener : new ArrayList<>(LISTENERS.entrySet())) {
            if ((path + "/").startsWith(listener.getValue() + "/")) {
                listener.getKey().onDataChange(snapshot(listener.getValue()));
            }
        }
    }

    public void addValueEventListener(ValueEventListener listener) {
        LISTENERS.put(listener, path);
        // Listeners run synchronously here; Firebase delivers its events later, on the main
        // thread.
        listener.onDataChange(snapshot(path));
    }

    private static DataSnapshot snapshot(String path) {
        TreeSet<String> childPaths = new TreeSet<>();
        for (String key : DATA.subMap(path + "/", path + "0").keySet()) {
            childPaths.add(key.substring(0, (key + "/").indexOf('/', path.length() + 1)));
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (String childPath : childPaths) {
            children.add(snapshot(childPath));
        }
        return new DataSnapshot(DATA.get(path), children);
    }
}
