/*
 * Robolectric tests drive the app's screens end to end: logging in, the contact list and its
 * search, contact details, dialling, and the menu. Each test points the database at a JSON file
 * and launches activities through launch, which sets them up and drains the main looper.
 * Navigation is checked through the intent that each activity asks to start, and that intent is
 * launched in turn to move on, because Robolectric starts nothing by itself. Image loading and
 * filtering finish on other threads, so the tests wait for them with await. The login state lives
 * in the shared setting "HelloCFA", which loggedInList sets before opening the list.
 */
package com.dornenia.hello.hellocfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelloCFATest {

    @Before
    public void useTestDatabase() {
        // Set before every test because unreadableDatabaseLeavesTheListEmptyAndSearchable points
        // the property at a file that is not JSON, and system properties outlive a single test;
        // the database reads the named file each time a listener is added.
        System.setProperty("firebase.database", "src/test/resources/contacts.json");
    }

    /**
     * Creates, starts and resumes the activity with setup(), then idles the main looper so that
     * work it posted, such as database callbacks and list updates, has run before the test
     * asserts.
     */
    private static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Stores "false" under the "HelloCFA" setting, the value under which the tests expect
     * MainActivity to show the list rather than forward to LoginForm.
     */
    private static MainActivity loggedInList() {
        PrefrenceMananger.saveSharedSetting(RuntimeEnvironment.getApplication(), "HelloCFA", "false");
        return launch(MainActivity.class, null);
    }

    //Waits for work on other threads (Glide, filtering) to reach the main thread
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, each pass sleeping 20 ms of real time for the worker thread and
        // advancing the main looper 20 ms so its posted results run, which gives up after about 4
        // seconds; the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the names of the contacts the list currently holds, in row order, so the search tests
     * can compare order as well as content.
     */
    private static List<String> names(MainActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.listViewContacts.getCount(); i++) {
            names.add(((Contacts) activity.listViewContacts.getItemAtPosition(i)).getContactName());
        }
        return names;
    }

    //Opens the details of the list's row at this position
    private static ContactDetails details(int position) {
        MainActivity list = loggedInList();
        // With a null view, performItemClick only runs the list's item click listener, which must
        // start ContactDetails; that started intent is then launched itself.
        list.listViewContacts.performItemClick(null, position, position);
        return launch(ContactDetails.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void launchLoggedOutOpensLoginForm() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HelloCFA);
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        MainActivity activity = launch(MainActivity.class, start);
        assertEquals(LoginForm.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWithTheCodesCredentialsOpensTheListAndStaysLoggedIn() {
        LoginForm login = launch(LoginForm.class, null);
        login.idEnter.setText("YOUR_LOGIN_ID");
        login.passwordEnter.setText("YOUR_LOGIN_PASSWORD");
        login.loginEnter.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        //The next launch goes straight to the list
        MainActivity main = launch(MainActivity.class, next);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongCredentialsAreDenied() {
        LoginForm login = launch(LoginForm.class, null);
        login.idEnter.setText("YOUR_LOGIN_ID");
        login.passwordEnter.setText("wrong");
        login.loginEnter.performClick();
        assertEquals("Access Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("true", PrefrenceMananger.readSharedSetting(login, "HelloCFA", "true"));
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        LoginForm login = launch(LoginForm.class, null);
        login.findViewById(R.id.privacyPolicy).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://www.company.example/privacy_policy"), intent.getData());
    }

    @Test
    public void listShowsEveryContactInKeyOrderWithCircularPhotos() throws InterruptedException {
        MainActivity activity = loggedInList();
        assertEquals(Arrays.asList("Sam Lee", "Olga Berg", "Tom Ode", "Ann Park"), names(activity));
        View row = activity.listViewContacts.getChildAt(0);
        assertEquals("Sam Lee", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("Oslo", ((TextView) row.findViewById(R.id.textViewLocation)).getText().toString());
        //A row with no photo keeps the placeholder
        ImageView none = activity.listViewContacts.getChildAt(2).findViewById(R.id.imageViewPhoto);
        // getCreatedFromResId names the resource that built the drawable, which proves that row 2
        // still shows the placeholder.
        assertEquals(R.mipmap.ic_account_circle_black_24dp, shadowOf(none.getDrawable()).getCreatedFromResId());
        final ImageView photo = row.findViewById(R.id.imageViewPhoto);
        // The image library decodes off the main thread and posts its result, so the drawable only
        // becomes a RoundedBitmapDrawable after await has idled the looper.
        await(() -> photo.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((RoundedBitmapDrawable) photo.getDrawable()).isCircular());
    }

    @Test
    public void unreadableDatabaseLeavesTheListEmptyAndSearchable() {
        System.setProperty("firebase.database", "pom.xml");
        MainActivity activity = loggedInList();
        assertEquals(0, activity.listViewContacts.getCount());
        activity.searchView.setQuery("a", false);
    }

    @Test
    public void searchPutsNameMatchesBeforeLocationMatchesAndEmptyTextShowsAll() throws InterruptedException {
        final MainActivity activity = loggedInList();
        activity.searchView.setQuery("ol", false);
        // Each query is filtered off the main thread, so the test waits for the expected count;
        // "ol" leaves one contact.
        await(() -> activity.listViewContacts.getCount() == 1);
        //Deleting a letter searches every contact again
        activity.searchView.setQuery("o", false);
        await(() -> activity.listViewContacts.getCount() == 3);
        // With "o", Olga Berg and Tom Ode match by name and keep their key order, while Sam Lee
        // matches only through Oslo and comes after them; Ann Park drops out.
        assertEquals(Arrays.asList("Olga Berg", "Tom Ode", "Sam Lee"), names(activity));
        activity.searchView.setQuery("", false);
        // Asserted with no await, so clearing the query must restore all four contacts at once,
        // unlike the other queries.
        assertEquals(Arrays.asList("Sam Lee", "Olga Berg", "Tom Ode", "Ann Park"), names(activity));
        //A contact whose name and location both match is listed once
        activity.searchView.setQuery("p", false);
        await(() -> activity.listViewContacts.getCount() == 2);
        // With "p", Ann Park matches by name and is listed once, ahead of Olga Berg.
        assertEquals(Arrays.asList("Ann Park", "Olga Berg"), names(activity));
        // Filtering through the adapter directly, without the SearchView, must also restore all
        // four contacts, here asynchronously.
        activity.adapter.getFilter().filter("");
        await(() -> activity.listViewContacts.getCount() == 4);
    }

    @Test
    public void detailsShowTheTappedContact() throws InterruptedException {
        final ContactDetails details = details(0);
        int[] ids = {R.id.nameDetail, R.id.companyDetail, R.id.locationDetail, R.id.mobileDetail, R.id.emailDetail,
                R.id.addressDetail, R.id.homePhoneDetail, R.id.spouseDetail, R.id.childrenDetail};
        // The first contact's fields, in the same order as the view ids above.
        String[] values = {"Sam Lee", "Acme", "Oslo", "555 0101", "sam@acme.example", "1 Main St", "555 0102", "Kim", "Jo"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], ((TextView) details.findViewById(ids[i])).getText().toString());
        }
        assertEquals("Sam Lee", details.getSupportActionBar().getTitle());
        // The bar hides once the photo load ends; a load that succeeds leaves no toast, unlike row
        // 1 in the next test.
        await(() -> details.progressBarDetail.getVisibility() == View.INVISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The action bar's up button must finish the details screen.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void detailsPhotoThatFailsShowsAToast() throws InterruptedException {
        final ContactDetails details = details(1);
        await(() -> details.progressBarDetail.getVisibility() == View.INVISIBLE);
        assertEquals("Couldn't load Image, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRowsDialTheirNumbers() {
        ContactDetails details = details(0);
        details.findViewById(R.id.mobilePhoneMakeCall).performClick();
        Intent mobile = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, mobile.getAction());
        // The number goes into a tel: URI as stored, space included, and ACTION_DIAL opens the
        // dialer without placing the call.
        assertEquals(Uri.parse("tel:555 0101"), mobile.getData());
        details.findViewById(R.id.homePhoneMakeCall).performClick();
        assertEquals(Uri.parse("tel:555 0102"), shadowOf(details).getNextStartedActivity().getData());
    }

    @Test
    public void callWithNoNumberShowsAToast() {
        ContactDetails details = details(1);
        // Contact 1 has no mobile number, so the call button must toast instead of starting the
        // dialer.
        details.findViewById(R.id.mobilePhoneMakeCall).performClick();
        assertEquals("Sorry, couldn't find a number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aboutOpensFromTheMenu() {
        MainActivity activity = loggedInList();
        // The resulting intent is launched so that AboutActivity is also created without error.
        shadowOf(activity).clickMenuItem(R.id.menuAbout);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        launch(AboutActivity.class, intent);
    }
}
