package com.dornenia.hello.hellocfa;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

//Main activity class
public class MainActivity extends AppCompatActivity {

    //Search bar
    MenuItem menuItem;
    SearchView searchView;

    //Declaring views
    ListView listViewContacts;
    ContactsList adapter;

    //Implementing a list from Contacts.java and associating a adapter to it
    List<Contacts> contactsList;
    ContactsList contactGet;

    //Database reference
    DatabaseReference databaseHelloCfa;
    ValueEventListener contactsListener;

    //When the view is launched
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //checking if the user logged in state
        checkUser();
        //Instantiate the DB and keep it synced for offline use
        databaseHelloCfa = FirebaseDatabase.getInstance().getReference();
        databaseHelloCfa.keepSynced(true);
        //Initializing views
        listViewContacts = findViewById(R.id.dirListMain);
        contactsList = new ArrayList<>();

        //Lisent for Item clicks on listview items
        listViewContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //Open details view
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Contacts contact = contactsList.get(position);
                //Creating intent for detailed view.
                Intent intent = new Intent(getApplicationContext(), ContactDetails.class);

                //Sending values to the other activity
                intent.putExtra(CONTACT_PHOTO, contact.getContactPhoto());
                intent.putExtra(CONTACT_NAME, contact.getContactName());
                intent.putExtra(CONTACT_COMPANY, contact.getContactCompany());
                intent.putExtra(CONTACT_LOCATION, contact.getContactLocation());
                intent.putExtra(CONTACT_MOBILEPHONE, contact.getContactMobilePhone());
                intent.putExtra(CONTACT_EMAIL, contact.getContactEmail());
                intent.putExtra(CONTACT_ADDRESS, contact.getContactAddress());
                intent.putExtra(CONTACT_HOMEPHONE, contact.getContactHomePhone());
                intent.putExtra(CONTACT_SPOUSE, contact.getContactSpouse());
                intent.putExtra(CONTACT_CHILDREN, contact.getContactChildren());
                startActivity(intent);
            }
        });
    }

    //Static variables to transmit values to detailed activity
    public static final String CONTACT_PHOTO = "com.dornenia.hello.hellocfa.contactPhoto";
    public static final String CONTACT_NAME = "com.dornenia.hello.hellocfa.contactName";
    public static final String CONTACT_COMPANY = "com.dornenia.hello.hellocfa.contactCompany";
    public static final String CONTACT_LOCATION = "com.dornenia.hello.hellocfa.contactLocation";
    public static final String CONTACT_MOBILEPHONE = "com.dornenia.hello.hellocfa.contactMobilePhone";
    public static final String CONTACT_EMAIL = "com.dornenia.hello.hellocfa.contactEmail";
    public static final String CONTACT_ADDRESS = "com.dornenia.hello.hellocfa.contactAddress";
    public static final String CONTACT_HOMEPHONE = "com.dornenia.hello.hellocfa.contactHomePhone";
    public static final String CONTACT_SPOUSE = "com.dornenia.hello.hellocfa.contactSpouse";
    public static final String CONTACT_CHILDREN = "com.dornenia.hello.hellocfa.contactChildren";

    //Starting phase of the activity or when activity is loaded
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onStart() {
        super.onStart();
        //Replacing the previous value event listener, if any, so that listeners don't pile up
        if (contactsListener != null) {
            databaseHelloCfa.removeEventListener(contactsListener);
        }
        //Adding value event listener
        //Contents of the given database location/path is returned as a datasnapshot
        contactsListener = databaseHelloCfa.addValueEventListener(new ValueEventListener() {
            //onDataChanged is called every time when something changes in the DB
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //clearing all contacts
                contactsList.clear();
                //Iterating through all children of the database
                for (DataSnapshot contactSnapshot : dataSnapshot.getChildren()) {
                    //Filling our local features with values from the current contact from the databse
                    Contacts contact = contactSnapshot.getValue(Contacts.class);
                    contactsList.add(contact);
                }
                //Maintaining scroll position on refreshnig data
                Parcelable state = listViewContacts.onSaveInstanceState();
                //Creating adapter
                adapter = new ContactsList(MainActivity.this, contactsList);
                //Attaching adapter to the ListView
                listViewContacts.setAdapter(adapter);
                listViewContacts.onRestoreInstanceState(state);
            }

            //When the read is cancelled by the database
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    //When the activity is no longer visible, stop listening to the database
    @Override
    protected void onStop() {
        super.onStop();
        databaseHelloCfa.removeEventListener(contactsListener);
    }

    //Menu section, creating menus from res
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);
        menuItem = menu.findItem(R.id.searchContacts);
        searchView = (SearchView) menuItem.getActionView();

        //Searching onTextchange
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //Submitting is not handled
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            //The main logic for filtering contacts
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public boolean onQueryTextChange(String s) {
                //If there something typed
                if (s != null) {
                    //Check if the text is empty
                    if (s.isEmpty()) {
                        //call to fetch all items
                        onStart();
                    } else if (adapter != null) {
                        //search is not empty and contacts are loaded then call filter
                        adapter.getFilter().filter(s);
                    }
                }
                return false;
            }
        });
        //Making the searchview functional with a listener when the x button is tapped
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public boolean onClose() {
                onStart();
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    //Three dot menu settings, when tapped on about
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the "About" page
        switch (item.getItemId()) {
            case R.id.menuAbout: {
                //case open "About" page
                Intent myIntent = new Intent(this, AboutActivity.class);
                startActivity(myIntent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //User auth checking
    public void checkUser() {
        //Checking if user is already logged in or not
        Boolean Check = Boolean.valueOf(PrefrenceMananger.readSharedSetting(this, "HelloCFA", "true"));
        //Creating intent for transitioning to login page
        Intent introIntent = new Intent(this, LoginForm.class);
        //Passing the user status check value to the login page
        introIntent.putExtra("HelloCFA", Check);
        //If the user is logged out, then directing to the login page
        if (Check) {
            //Start the login activity
            startActivity(introIntent);
            finish();
        }
    }
}
