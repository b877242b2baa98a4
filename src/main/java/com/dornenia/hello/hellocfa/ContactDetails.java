/*
 * Shows one contact's full details, passed in as string extras under MainActivity's keys, and lets
 * the user dial either phone number. onCreate binds the views, starts an asynchronous Glide load
 * of the photo whose listener hides the progress bar on both success and failure, fills each
 * TextView, then titles the action bar with the shown name. The two dial handlers read the number
 * back from its TextView, so they dial exactly what onCreate displayed.
 */
package com.dornenia.hello.hellocfa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

//Detailed view class
public class ContactDetails extends AppCompatActivity {

    //Declaring Views
    RelativeLayout makeMobilePhoneCall, makeHomePhoneCall, openLocationGoogle;

    /**
     * Bound once in onCreate; the dial handlers read phone numbers back from these views rather
     * than keeping the intent values.
     */
    TextView textViewNameDetail;
    TextView textViewCompanyDetail;
    TextView textViewLocationDetail;
    TextView textViewMobilePhoneDetail;
    TextView textViewEmailDetail;
    TextView textViewAddressDetail;
    TextView textViewHomePhoneDetail;
    TextView textViewSpouseDetail;
    TextView textViewChildrenDetail;
    ImageView imageViewImageDetail;
    ProgressBar progressBarDetail;

    //When the activity starts
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, since those lookups search this layout and
        // would return null without it.
        setContentView(R.layout.activity_contact_details);

        //Initializing and assigning action bar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shows the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initializing views
        progressBarDetail = findViewById(R.id.progressDetail);
        imageViewImageDetail = findViewById(R.id.photoDetail);
        textViewNameDetail = findViewById(R.id.nameDetail);
        textViewCompanyDetail = findViewById(R.id.companyDetail);
        textViewLocationDetail = findViewById(R.id.locationDetail);
        textViewMobilePhoneDetail = findViewById(R.id.mobileDetail);
        textViewEmailDetail = findViewById(R.id.emailDetail);
        textViewAddressDetail = findViewById(R.id.addressDetail);
        textViewHomePhoneDetail = findViewById(R.id.homePhoneDetail);
        textViewSpouseDetail = findViewById(R.id.spouseDetail);
        textViewChildrenDetail = findViewById(R.id.childrenDetail);

        //Initializing incoming intent
        Intent intent = getIntent();

        //Getting data from intent
        String contactPhoto = intent.getStringExtra(MainActivity.CONTACT_PHOTO);
        // getStringExtra returns null for any key the sender did not put, so each of these values
        // may be null.
        String contactName = intent.getStringExtra(MainActivity.CONTACT_NAME);
        String contactCompany = intent.getStringExtra(MainActivity.CONTACT_COMPANY);
        String contactLocation = intent.getStringExtra(MainActivity.CONTACT_LOCATION);
        String contactMobilePhone = intent.getStringExtra(MainActivity.CONTACT_MOBILEPHONE);
        String contactEmail = intent.getStringExtra(MainActivity.CONTACT_EMAIL);
        String contactAddress = intent.getStringExtra(MainActivity.CONTACT_ADDRESS);
        String contactHomePhone = intent.getStringExtra(MainActivity.CONTACT_HOMEPHONE);
        String contactSpouse = intent.getStringExtra(MainActivity.CONTACT_SPOUSE);
        String contactChildren = intent.getStringExtra(MainActivity.CONTACT_CHILDREN);

        //Loading the photo in the background
        Glide.with(getApplicationContext())
                .load(contactPhoto)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    //On failure
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Hidden on failure as well as success, so the spinner never stays up
                        // after the request ends.
                        progressBarDetail.setVisibility(View.INVISIBLE);
                        Toast.makeText(ContactDetails.this, "Couldn't load Image, please try again later.", Toast.LENGTH_SHORT).show();
                        // Returning false lets Glide go on with its default failure handling for
                        // the target.
                        return false;
                    }

                    //On success
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        progressBarDetail.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide set the loaded drawable into
                        // imageViewImageDetail itself.
                        return false;
                    }
                })
                .into(imageViewImageDetail);

        //Setting the values to their respective textviews
        textViewNameDetail.setText(contactName);
        // A null value shows as empty text, which is what the isEmpty checks in the dial handlers
        // later detect.
        textViewCompanyDetail.setText(contactCompany);
        textViewLocationDetail.setText(contactLocation);
        textViewMobilePhoneDetail.setText(contactMobilePhone);
        textViewEmailDetail.setText(contactEmail);
        textViewAddressDetail.setText(contactAddress);
        textViewHomePhoneDetail.setText(contactHomePhone);
        textViewSpouseDetail.setText(contactSpouse);
        textViewChildrenDetail.setText(contactChildren);

        //Assigning the name of selected contact to the title bar
        String name = textViewNameDetail.getText().toString();
        // Read back from the TextView rather than from contactName, so the title matches the shown
        // name and is empty rather than null when no name was sent.
        getSupportActionBar().setTitle(name);
    }

    //On callable mobile num icon click
    public void makeMobileCall(View view) {
        makeMobilePhoneCall = findViewById(R.id.mobilePhoneMakeCall);
        //Calling a mobile number
        if (textViewMobilePhoneDetail.getText().toString().isEmpty()) {
            // Reached when the number is empty, including when the extra was missing and setText
            // got null.
            Toast.makeText(getApplicationContext(), "Sorry, couldn't find a number", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is needed.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // The shown text goes in unchanged after the tel: scheme; for example 5550100 becomes
            // tel:5550100.
            callIntent.setData(Uri.parse("tel:" + textViewMobilePhoneDetail.getText().toString()));
            startActivity(callIntent);
        }
    }

    //On callable home number icon click
    public void makeHomePhoneCall(View view) {
        makeHomePhoneCall = findViewById(R.id.homePhoneMakeCall);
        //Calling a home number
        if (textViewHomePhoneDetail.getText().toString().isEmpty()) {
            // Same empty check and dial flow as makeMobileCall, applied to the home number view.
            Toast.makeText(getApplicationContext(), "Sorry, couldn't find a number", Toast.LENGTH_SHORT).show();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + textViewHomePhoneDetail.getText().toString()));
            startActivity(callIntent);
        }
    }

    //On back button press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // finish closes this screen and returns to the activity that started it; super still
            // runs and its result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
