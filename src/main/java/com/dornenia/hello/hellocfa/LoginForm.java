/*
 * Login screen that compares the typed ID and password with fixed strings. On a match, loginAuth
 * stores "false" under the HelloCFA setting, which MainActivity.checkUser reads as logged in,
 * since its default "true" sends users here. It then opens MainActivity and finishes.
 * privacyRedirect opens the privacy policy page in a browser.
 */
package com.dornenia.hello.hellocfa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

//Login screen
public class LoginForm extends AppCompatActivity {

    //Declaring views
    EditText idEnter, passwordEnter;
    Button loginEnter;

    //On activity launch
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_form);
        //Initializing views
        idEnter = findViewById(R.id.idEnter);
        passwordEnter = findViewById(R.id.passwordEnter);
        loginEnter = findViewById(R.id.loginEnter);
    }

    //Checking the entered credentials
    public void loginAuth(View view) {
        //getting user ID and PW
        String id = idEnter.getText().toString();
        // Both values are taken exactly as typed with no trimming, so a trailing space makes the
        // comparison fail.
        String password = passwordEnter.getText().toString();
        //If username and pass matches
        if (id.equals("YOUR_LOGIN_ID") && password.equals("YOUR_LOGIN_PASSWORD")) {
            //Saving the user's authentication settings
            PrefrenceMananger.saveSharedSetting(this, "HelloCFA", "false");
            //Entering
            Intent ImLoggedIn = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(ImLoggedIn);
            // finish removes the login screen from the back stack, so pressing back in
            // MainActivity does not return here.
            finish();
        } else {
            //Failed
            Toast.makeText(this, "Access Denied", Toast.LENGTH_SHORT).show();
        }

    }

    public void privacyRedirect(View view) {
        //Redirecting to website
        Uri uri = Uri.parse("http://www.company.example/privacy_policy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
