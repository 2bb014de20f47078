package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static com.telsatro.eduhelp.TestDb.idle;
import static com.telsatro.eduhelp.TestDb.map;
import static com.telsatro.eduhelp.TestDb.put;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import servers.SmsGatewayServer;

/** The college screens' shared setup: seeded colleges, cities and reviews, the SMS gateway, the dashboard, and taps. */
public class CollegeScreens {

    public static SmsGatewayServer gateway;
    public static DashBoardActivity activity;

    /**
     * Signs in u1 (Asha, 9876543210) and seeds c1 Alpha Institute (Pune, full facts, two categories, reviews), c2
     * Beta College (Delhi, bare) and c3 Alpine Academy ("pune "), and the cities Pune and Delhi.
     */
    public static void seed() {
        TestDb.reset();
        AppState.setCities(new ArrayList<>());
        AppState.setLocation(null);
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NAME_KEY, "Asha");
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NUMBER_KEY, "9876543210");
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
        put("cities", map("x1", map("details", map("name", "Pune", "state", "MH")),
                "x2", map("details", map("name", "Delhi", "state", "DL"))));
        put("reviews/c1", map("u2", map("r1", review("Ravi", 4.5, true), "r2", review("Meera", 3.0, true)),
                "u3", map("r3", review("Kiran", 5, false))));
    }

    static Map<String, Object> review(String name, double rating, boolean verified) {
        return map("collegeId", "c1", "userName", name, "reviewText", "Fine", "createdAt", "today", "rating", rating,
                "verified", verified, "rejected", false, "deleted", false);
    }

    public static DashBoardActivity start() throws Exception {
        seed();
        return launch();
    }

    /** Starts the SMS gateway and opens the dashboard as the app does for a signed-in user. */
    public static DashBoardActivity launch() throws Exception {
        gateway = new SmsGatewayServer(SmsSender.apiKey, SmsSender.senderId).start();
        SmsSender.BASE_URL = gateway.url();
        activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void stop() {
        if (gateway != null) gateway.stop();
        gateway = null;
    }

    /** Idles the main looper until done, or fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    /** A finger tap on a row, for lists that listen for touches rather than clicks. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The last fragment of this type in the activity's manager, or null. */
    public static <T extends Fragment> T top(Class<T> type) {
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) found = type.cast(fragment);
        }
        return found;
    }

    public static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    public static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    /** What each row of the list shows in its view id, bound by the list's own adapter. */
    public static List<String> rows(Fragment fragment, int listId, int id) {
        RecyclerView list = fragment.getView().findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The value stored at path in the stand-in database, as plain maps, lists and values. */
    public static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** Opens the details of the college at this position of the college list. */
    public static AboutCollegeFragment open(int position) {
        RecyclerView list = activity.findViewById(com.telsatro.eduhelp.R.id.rvCollges);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return top(AboutCollegeFragment.class);
    }
}
