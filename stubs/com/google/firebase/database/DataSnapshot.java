// Stand-in for the Firebase Realtime Database client: a snapshot of one value of the JSON tree.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The children of an object in Firebase's key order: integer keys first, by value, then the rest
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, (a, b) -> {
                Long x = asInteger(a), y = asInteger(b);
                if (x != null && y != null) return x.compareTo(y);
                if (x != null || y != null) return x != null ? -1 : 1;
                return a.compareTo(b);
            });
            for (String key : keys) {
                children.add(new DataSnapshot(object.opt(key)));
            }
        }
        return children;
    }

    private static Long asInteger(String key) {
        try {
            long n = Long.parseLong(key);
            return n == (int) n ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // A new instance of the class, each key of this object set into the field of that name
    public <T> T getValue(Class<T> valueType) {
        try {
            T instance = valueType.getDeclaredConstructor().newInstance();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                Field field = valueType.getDeclaredField(key);
                field.setAccessible(true);
                field.set(instance, object.get(key));
            }
            return instance;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("Failed to convert value to " + valueType.getName(), e);
        }
    }
}
