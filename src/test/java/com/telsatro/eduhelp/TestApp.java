/*
 * Static helpers shared by the screen tests. They seed a known database and preferences state,
 * start local servers for SMS and B2 and point the app at them, and act on views, lists and
 * dialogs as a user would. The helpers that change something (put, click, tap) idle the main
 * looper before returning, and read does the same, so database listeners and click handlers have
 * already run when a test makes its assertions. The server references are static and outlive a
 * test until stop() clears them.
 */
package com.telsatro.eduhelp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollegeFragment;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;
import com.telsatro.eduhelp.Utils.sms.SmsSender;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import servers.B2Server;
import servers.SmsGatewayServer;

/** The tests' shared set: seeds the stand-in database, starts the dashboard with the SMS gateway, and acts as a user. */
public class TestApp {

    /**
     * Set by launch() and read by texts(). stop() stops it and sets it back to null.
     */
    public static SmsGatewayServer gateway;
    /**
     * Set by b2() and cleared by stop().
     */
    public static B2Server b2;
    /**
     * The dashboard from the latest launch(). settings, top, college and the list helpers all work
     * on it, so launch() must run first.
     */
    public static DashBoardActivity activity;

    /**
     * Empties the database and signs in u1 (Asha, 9876543210) with these more fields of its record (name, value pairs);
     * seeds c1 Alpha Institute (Pune, full facts, two categories, reviews), c2 Beta College (Delhi, bare), c3 Alpine
     * Academy ("pune "), and the cities Pune and Delhi.
     */
    public static void seed(Object... userFields) {
        FirebaseDatabase.getInstance().deny();
        // Writing null at the root removes every stored value, so the data seeded below is all
        // that exists.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Resets the city list, location and selected city, so a city chosen in an earlier test
        // does not filter this one.
        AppState.setCities(new ArrayList<>());
        AppState.setLocation(null);
        AppState.setSelectedCity(null);
        SharedPrefsHelper prefs = EduHelpApplication.getSharedPrefsHelper();
        // These preferences make the app treat u1 as signed in with a name and a number, so no
        // sign-in screens are needed.
        prefs.putString(AppConstants.FB_AUTH_USER_ID_KEY, "u1");
        prefs.putString(AppConstants.USER_NAME_KEY, "Asha");
        prefs.putString(AppConstants.USER_NUMBER_KEY, "9876543210");
        put("users/u1", map("uid", "u1", "displayName", "Asha", "mobileNumber", "9876543210"));
        // Extra fields are written one by one under the record. For example,
        // seed("profilePhotoURL", "p.jpg") writes users/u1/profilePhotoURL. An odd count throws.
        for (int i = 0; i < userFields.length; i += 2) put("users/u1/" + userFields[i], userFields[i + 1]);
        put("colleges", map(
                "c1", map("name", "Alpha Institute", "city", "Pune", "town", "Kothrud", "rating", "4.5",
                        "establishedYear", "1990", "typeOfUniversity", "Private", "recognition", "UGC",
                        "about", "An \"old\" campus", "address", "1 Main Road", "mainImageName", "alpha.png",
                        "videoLink", "https://video.test/alpha", "latitude", "18.52", "longitude", "73.85",
                        "facilities", map("library", true, "wifi", true, "dtp", true, "gym", false),
                        "courses", map(
                                "ug_eng", map(
                                        "btech", map("name", "B.Tech (CSE)", "duration", "4 Year", "feeType", "Yearly",
                                                "admissionFee", "5000", "hostelFee", "900", "otherFee", "50",
                                                "fees", Arrays.asList("100", "200")),
                                        "diploma", map("name", "Diploma")),
                                "science", map("bsc", map("name", "B.Sc", "duration", "1 Year", "feeType", "semester",
                                        "fees", Arrays.asList("10", "20"))))),
                "c2", map("name", "Beta College", "city", "Delhi", "mainImageName", "beta.png", "facilities", map("gym", false)),
                "c3", map("name", "Alpine Academy", "city", "pune ", "mainImageName", "alpine.png", "facilities", map("hostel", true))));
        // Each city sits under a key of its own, with its name and state nested under details.
        put("cities", map("x1", map("details", map("name", "Pune", "state", "MH")),
                "x2", map("details", map("name", "Delhi", "state", "DL"))));
        // Reviews are grouped by college, then reviewer, then review id. c1 gets two verified
        // reviews from u2 and one unverified review from u3.
        put("reviews/c1", map("u2", map("r1", review("Ravi", 4.5, true), "r2", review("Meera", 3.0, true)),
                "u3", map("r3", review("Kiran", 5, false))));
    }

    /**
     * Every review here belongs to c1 and starts neither rejected nor deleted, so only its name,
     * rating and verified flag vary.
     */
    static Map<String, Object> review(String name, double rating, boolean verified) {
        return map("collegeId", "c1", "userName", name, "reviewText", "Fine", "createdAt", "today", "rating", rating,
                "verified", verified, "rejected", false, "deleted", false);
    }

    public static void put(String path, Object value) {
        // Replaces whatever was at the path, children included. Idling afterwards lets listeners
        // on that path run before the caller continues.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        // LinkedHashMap keeps the pairs in the order given. Keys must be Strings or the cast
        // throws ClassCastException, and an odd count throws on the last key.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** The value stored at path in the stand-in database, as plain maps, lists and values. */
    public static Object read(String path) {
        // A one-element array lets the anonymous listener hand its value back to this method.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        // The listener runs only when the looper is idled. If it never fires, or the read is
        // cancelled, null is returned, the same as for an empty path.
        idle();
        return value[0];
    }

    /** Starts the SMS gateway and opens the dashboard as the app does for a signed-in user. */
    public static DashBoardActivity launch() throws IOException {
        // The gateway is started with the app's own API key and sender id, and BASE_URL is
        // redirected before the dashboard is built. Any SMS sent after that reaches this gateway.
        gateway = new SmsGatewayServer(SmsSender.apiKey, SmsSender.senderId).start();
        SmsSender.BASE_URL = gateway.url();
        // setup() runs the full create, start and resume sequence, and the idle afterwards lets
        // the dashboard's first database reads finish.
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the Settings tab and taps this row of its menu; returns the screen shown last. */
    public static Fragment settings(int row) {
        // The Settings tab must be open for the row's view to exist when it is looked up.
        click(activity.findViewById(R.id.btnSettings));
        click(activity.findViewById(row));
        return top();
    }

    /** Starts the replacement B2 server with this bucket and points the app at it. */
    public static B2Server b2(String bucketId, String bucketName) throws IOException {
        b2 = new B2Server(BackBlazeConstants.ACCOUNT_ID, BackBlazeConstants.APPLICATION_KEY).start();
        b2.addBucket(bucketId, bucketName);
        // A trailing slash is appended to the server URL so paths added after it join correctly.
        BackBlazeConstants.API_BASE_URL = b2.url() + "/";
        return b2;
    }

    public static void stop() {
        if (gateway != null) gateway.stop();
        // Only a server that was started is stopped, so tests that never started one can still
        // call this.
        if (b2 != null) b2.stop();
        gateway = null;
        b2 = null;
    }

    public static void idle() {
        // Runs every task already queued on the main looper, including those that earlier tasks
        // post.
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until done, for the replacement servers' answers, or fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10000 ms from now. Idling before each check lets posted callbacks run
        // first.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Sleeping 10 ms gives the server threads time to answer before the next idle.
            Thread.sleep(10);
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Fragment fragment, int id) {
        // The fragment's view must already exist, or getView() returns null and this throws.
        click(fragment.getView().findViewById(id));
    }

    /** A finger tap on a row, for lists that listen for touches rather than clicks. */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // The tap lands one pixel inside the row's top-left corner. getLeft and getTop are
        // relative to the list, which is the coordinate space dispatchTouchEvent expects here.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event on the same point, which the list's touch
        // listener sees as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static View row(RecyclerView list, int position) {
        // Works only for a row that is laid out. For an off-screen position the holder is null and
        // this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The screen shown last. */
    public static Fragment top() {
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // Throws IndexOutOfBoundsException when no fragment has been added yet.
        return shown.get(shown.size() - 1);
    }

    /** The last fragment of this type in the dashboard, or null. */
    public static <T extends Fragment> T top(Class<T> type) {
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The last match wins, because later fragments in the manager's list were added later.
            if (type.isInstance(fragment)) found = type.cast(fragment);
        }
        return found;
    }

    public static String text(View root, int id) {
        // The view must be a TextView, such as a button or label, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    public static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    /** What each row of the list shows in its view id, bound by the list's own adapter. */
    public static List<String> rows(Fragment fragment, int listId, int id) {
        RecyclerView list = list(fragment, listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so rows that are not laid
            // out are read too, in adapter order.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(text(holder.itemView, id));
        }
        return texts;
    }

    /** Opens the details of the college at this position of the college list. */
    public static AboutCollegeFragment college(int position) {
        // Clicks the row's item view, then returns the last AboutCollegeFragment, which the click
        // is expected to have added.
        click(row(activity.findViewById(R.id.rvCollges), position));
        return top(AboutCollegeFragment.class);
    }

    /** The message of the dialog on screen, or null. */
    public static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing counts. A dismissed or cancelled dialog gives
        // null, as does any other kind of dialog.
        return dialog instanceof AlertDialog && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    public static String message(DialogMessageType type) {
        // The text a dialog of this type shows, to compare with shownMessage().
        return DialogMessageType.getDialogContent(type).getMessage();
    }

    public static void answer(int button) {
        // Clicks the given button of the latest dialog, which must be an AlertDialog or the cast
        // throws.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** Waits for n texts at the gateway and the dialog that confirms them; returns them as "number: message" and clears them. */
    public static Set<String> texts(int n) throws InterruptedException {
        // Waits until exactly n texts have arrived and a dialog is showing. If more than n arrive
        // it never passes, and it times out.
        await(() -> gateway.sent.size() == n && shownMessage() != null);
        Set<String> texts = new HashSet<>();
        // A Set ignores the order in which the texts arrived and merges identical entries.
        for (SmsGatewayServer.Sent sms : gateway.sent) texts.add(sms.numbers + ": " + sms.message);
        // Clears the gateway's list so the next call counts from zero.
        gateway.sent.clear();
        return texts;
    }

    /** The messages of u1's request records, each with its "contacted" flag. */
    public static Set<String> requests() {
        Set<String> requests = new HashSet<>();
        // Requests are read as a map keyed by request id. If u1 has none, read returns null and
        // this throws.
        for (Object request : ((Map<?, ?>) read("users/u1/requests")).values()) {
            requests.add(((Map<?, ?>) request).get("message") + " " + ((Map<?, ?>) request).get("contacted"));
        }
        return requests;
    }

    /** Writes a 6x4 PNG of one colour to file. */
    public static File png(File file, int color) throws IOException {
        // A tiny 6x4 bitmap in ARGB_8888, filled with one colour, so different colours give files
        // with different bytes.
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the screen's open picker with this file, then its crop request with what the crop stand-in gives back. */
    public static void pickAndCrop(Activity screen, File picked) {
        ShadowActivity shadow = shadowOf(screen);
        // Answers the picker the screen started with the file's URI as RESULT_OK, and the screen
        // then starts its crop request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The screen's crop request, queued when it handled the pick result.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // Only create() is needed, because the crop activity's result is read without showing it.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        // Hands the crop activity's result code and intent back to the screen, just as returning
        // from cropping would.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
