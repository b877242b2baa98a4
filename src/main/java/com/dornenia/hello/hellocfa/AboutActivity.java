/*
 * Shows the about screen: on creation it only inflates the about layout and holds no other state
 * or logic.
 */
package com.dornenia.hello.hellocfa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

//About page
public class AboutActivity extends AppCompatActivity {

    //On activity launch
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
