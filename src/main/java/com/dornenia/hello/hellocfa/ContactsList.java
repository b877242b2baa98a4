package com.dornenia.hello.hellocfa;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

//Custom Adapter class
public class ContactsList extends ArrayAdapter<Contacts> implements Filterable {
    private Activity context;
    private final Object mLock = new Object();
    ContactsFilter mContactsFilter;

    private List<Contacts> contactList;
    //All contacts, as filtering changes the contact list that is shown
    private List<Contacts> originalContactList;

    //Custom Arrayadapter constructor
    public ContactsList(Activity context, List<Contacts> contactList) {
        super(context, R.layout.activity_ticket, contactList);
        this.context = context;
        this.contactList = contactList;
        this.originalContactList = new ArrayList<>(contactList);
    }

    //Building the row view for a contact
    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View listViewItem = inflater.inflate(R.layout.activity_ticket, null, true);

        //Initializing views
        TextView textViewName = listViewItem.findViewById(R.id.textViewName);
        TextView textViewLocation = listViewItem.findViewById(R.id.textViewLocation);
        final ImageView imageViewPhoto = listViewItem.findViewById(R.id.imageViewPhoto);

        //Getting the contact at this position
        Contacts contact = contactList.get(position);
        //Setting values
        textViewName.setText(contact.getContactName());
        textViewLocation.setText(contact.getContactLocation());

        //Loading the photo in the background as a circular image
        Glide.with(context)
                .load(contact.getContactPhoto())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_account_circle_black_24dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageViewPhoto) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageViewPhoto.setImageDrawable(circularBitmapDrawable);
                    }
                });

        return listViewItem;
    }

    @Override
    public Filter getFilter() {
        if (mContactsFilter == null) {
            mContactsFilter = new ContactsFilter();
        }
        return mContactsFilter;
    }

    //Custom Filtering class
    private class ContactsFilter extends Filter {

        //Matches contacts by name first, then by location
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            //If the search text is null or empty, do not apply any filtering.
            if (constraint == null || constraint.length() == 0) {
                //Assigning a copy of the original contact list to the results
                synchronized (mLock) {
                    results.values = new ArrayList<>(originalContactList);
                    results.count = originalContactList.size();
                }
            } else {
                //The case text isn't null or empty.
                synchronized (mLock) {
                    //Doing case insensitive searches
                    String prefixString = constraint.toString().toLowerCase();
                    //Containers for contacts matched by name and by location
                    ArrayList<Contacts> nameItems = new ArrayList<>();
                    ArrayList<Contacts> otherPartItems = new ArrayList<>();
                    //Container for a local copy of all contacts
                    ArrayList<Contacts> localItems = new ArrayList<>();
                    //Copying the original contact list into the local container
                    localItems.addAll(originalContactList);
                    final int count = localItems.size();

                    //Current contact
                    Contacts item;
                    //Lower case converted name or location of the contact
                    String itemName;
                    //First pass: matching by name
                    for (int i = 0; i < count; i++) {
                        item = localItems.get(i);

                        //Filtering by contact name as the highest priority
                        itemName = item.getContactName().toString().toLowerCase();

                        //Checking if the name starts with the search text
                        if (itemName.startsWith(prefixString)) {
                            //If yes then adding that object to the container
                            nameItems.add(item);
                        } else {
                            //If not, then trying to match any other word of the name
                            final String[] words = itemName.split(" ");
                            final int wordCount = words.length;
                            //Try to start one word at a time
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].startsWith(prefixString)) {
                                    nameItems.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    //Second pass: matching by location with lower priority
                    for (int i = 0; i < count; i++) {
                        item = localItems.get(i);
                        itemName = item.getContactLocation().toString().toLowerCase();
                        //Filtering next lower priority, skipping contacts already matched by name
                        if (itemName.startsWith(prefixString) && !nameItems.contains(item)) {
                            otherPartItems.add(item);
                        }
                    }

                    //Merging search values into one so to reflect the priority to the user
                    nameItems.addAll(otherPartItems);
                    //Assigning merged contact items to the results
                    results.values = nameItems;
                    results.count = nameItems.size();
                }
            }
            return results;
        }

        //Publishing results
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            synchronized (mLock) {
                //Getting the filtered contacts in the form of ArrayList
                ArrayList<Contacts> localItems = (ArrayList<Contacts>) results.values;
                notifyDataSetChanged();
                //Clearing up the previous data to add the filtered values
                clear();
                //Iterating through the filtered values and adding them
                for (Contacts item : localItems) {
                    add(item);
                }
                return;
            }
        }
    }
}
