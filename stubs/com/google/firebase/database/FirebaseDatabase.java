// Stand-in for the Firebase Realtime Database client and its server, which no registry here serves.
// The database is one JSON tree, as Firebase exports it: the file that the system property
// firebase.database names; with the property unset, the database is empty.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    // Only recorded: there is no disk cache to keep here
    public void setPersistenceEnabled(boolean isEnabled) {
        persistenceEnabled = isEnabled;
    }

    // The root of the database
    public DatabaseReference getReference() {
        return new DatabaseReference();
    }
}
