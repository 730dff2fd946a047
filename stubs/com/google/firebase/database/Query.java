// Stand-in for the Firebase Realtime Database query: a node of the in-memory tree,
// optionally narrowed to the children whose field orderKey equals a string value.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderKey;
    private final String equalValue;

    Query(FirebaseDatabase database, List<String> path, String orderKey, String equalValue) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String key) {
        // Children are not sorted by this key in this stub and keep the JSON object's order,
        // whereas Firebase hands them out ordered by that child.
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        if (orderKey == null) {
            throw new IllegalArgumentException("equalTo needs orderByChild first");
        }
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(key(), copyOfNode());
        // onCancelled is never called in this stub, whereas Firebase calls it when a read is
        // denied.
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Copies the node (filtered for an equalTo query) so the snapshot does not change later. */
    private Object copyOfNode() {
        synchronized (database.root) {
            Object node = database.root;
            for (String name : path) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
            }
            if (!(node instanceof JSONObject)) {
                return equalValue != null ? new JSONObject() : node;
            }
            try {
                JSONObject copy = new JSONObject(node.toString());
                if (equalValue != null) {
                    Iterator<String> names = copy.keys();
                    while (names.hasNext()) {
                        Object child = copy.opt(names.next());
                        if (!(child instanceof JSONObject)
                                || !equalValue.equals(((JSONObject) child).opt(orderKey))) {
                            names.remove();
                        }
                    }
                }
                return copy;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
