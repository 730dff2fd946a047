// Stand-in for the Firebase Realtime Database reference: a path into the in-memory tree
// whose updates are written straight into that tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String childPath) {
        List<String> childSegments = new ArrayList<>(path);
        for (String name : childPath.split("/")) {
            if (!name.isEmpty()) {
                childSegments.add(name);
            }
        }
        return new DatabaseReference(database, childSegments);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database.root) {
            try {
                JSONObject node = database.root;
                for (String name : path) {
                    JSONObject next = node.optJSONObject(name);
                    if (next == null) {
                        next = new JSONObject();
                        node.put(name, next);
                    }
                    node = next;
                }
                for (Map.Entry<String, Object> entry : update.entrySet()) {
                    // Each key becomes one child here, slashes included, and null is kept as JSON
                    // null, whereas Firebase treats slashed keys as deeper paths and deletes a
                    // child set to null.
                    node.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return Tasks.forResult(null);
    }
}
