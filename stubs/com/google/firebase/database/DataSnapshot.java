// Stand-in for the Firebase Realtime Database snapshot: a key and a copied JSON value,
// read as children or as a bean filled from its public fields.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> names = object.keys();
            while (names.hasNext()) {
                String name = names.next();
                children.add(new DataSnapshot(name, object.opt(name)));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            // A plain value of another type gives null in this stub, whereas Firebase converts
            // between number types and throws on other mismatches.
            return type.isInstance(value) ? type.cast(value) : null;
        }
        JSONObject object = (JSONObject) value;
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            // Only public fields of the five types handled in read are filled in this stub,
            // whereas Firebase's mapper also uses setters and nested objects, lists and boxed
            // types.
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                    continue;
                }
                field.set(bean, read(object, field.getName(), field.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalArgumentException("Cannot read " + type.getName() + " from " + key, e);
        }
    }

    private static Object read(JSONObject object, String name, Class<?> type) throws JSONException {
        if (type == int.class) {
            return object.getInt(name);
        } else if (type == long.class) {
            return object.getLong(name);
        } else if (type == boolean.class) {
            return object.getBoolean(name);
        } else if (type == double.class) {
            return object.getDouble(name);
        } else if (type == String.class) {
            return object.isNull(name) ? null : object.getString(name);
        }
        throw new IllegalArgumentException("Unsupported field type " + type.getName() + " for " + name);
    }
}
