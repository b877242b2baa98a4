package com.dornenia.hello.hellocfa;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

//Application class, enables offline persistence of the database
public class HelloCFA extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
