// Stand-in for the Firebase Realtime Database client: the whole tree is one JSON object
// held in memory, read at first use from the file named by the system property
// "app.database" (an empty tree when the property is unset or the file is missing).
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final JSONObject root;

    private FirebaseDatabase(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // Updates stay in memory in this stub and are never written back to the file, whereas
            // Firebase syncs writes to its server.
            instance = new FirebaseDatabase(load(System.getProperty("app.database")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    private static JSONObject load(String fileName) {
        if (fileName == null || !new File(fileName).isFile()) {
            return new JSONObject();
        }
        try {
            byte[] bytes = Files.readAllBytes(new File(fileName).toPath());
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read database file " + fileName, e);
        }
    }
}
