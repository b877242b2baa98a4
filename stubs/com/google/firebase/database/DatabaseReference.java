// Stand-in for the Firebase Realtime Database client and its server: a reference to the root
// of the JSON file that the system property firebase.database names.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private boolean synced;

    DatabaseReference() {
    }

    // Only recorded: there is no server to sync with here
    public void keepSynced(boolean keepSynced) {
        synced = keepSynced;
    }

    // Reads the database and hands the listener the root's snapshot, or an error
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        String path = System.getProperty("firebase.database");
        JSONObject root;
        try {
            root = path == null ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            listener.onCancelled(new DatabaseError());
            return listener;
        }
        listener.onDataChange(new DataSnapshot(root));
        return listener;
    }

    // Nothing to stop: the listener had the data once, when it was added, and gets nothing more
    public void removeEventListener(ValueEventListener listener) {
    }
}
