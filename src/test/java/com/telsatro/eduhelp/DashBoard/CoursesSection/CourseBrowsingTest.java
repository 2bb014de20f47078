package com.telsatro.eduhelp.DashBoard.CoursesSection;

import static com.telsatro.eduhelp.TestDb.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import servers.SmsGatewayServer;

/** J11: course browsing from the dashboard's Courses tab, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowsingTest {

    SmsGatewayServer gateway;
    DashBoardActivity dashboard;

    @Before
    public void setUp() throws Exception {
        gateway = new SmsGatewayServer(SmsSender.apiKey, SmsSender.senderId).start();
        SmsSender.BASE_URL = gateway.url();
        TestDb.reset();
        // c10 is in Pune too but offers no B.Tech: the Pune list must not take it for c1.
        TestDb.put("colleges", map(
                "c1", map("name", "Alpha Institute", "town", "Kothrud", "city", "Pune", "state", "MH", "pinCode", "411038", "mainImageName", "c1.jpg",
                        "courses", map("ug_eng", map("btech", map("name", "B.Tech", "duration", "4 Year", "feeType", "Yearly",
                                "admissionFee", "5000", "fees", Arrays.asList("100", "200"), "hostelFee", "300", "otherFee", "50")))),
                "c10", map("name", "Gamma College", "city", "Pune", "mainImageName", "c10.jpg"),
                "c3", map("name", "Delta College", "city", "Delhi", "mainImageName", "c3.jpg"),
                "c2", map("name", "Beta College", "city", "Delhi", "mainImageName", "c2.jpg",
                        "courses", map("ug_eng", map("btech", map("name", "B.Tech", "duration", "1 Year", "feeType", "semester",
                                "fees", Arrays.asList("10", "20", "30")))))));
        TestDb.put("courses", map(
                "science", map("bsc", map("details", map("name", "B.Sc"))),
                "ug_eng", map("btech", map("details", map("name", "B.Tech"), "colleges", map(
                        "i1", map("collegeId", "c2", "city", "Delhi"),
                        "i2", map("collegeId", "c1", "city", "Pune"),
                        "i3", map("collegeId", "c3", "city", "Delhi"))))));
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** Starts the app as a returning, signed-in user and opens the Courses tab. */
    void openCoursesTab() {
        EduHelpApplication.getBackBlazeClient().putBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY, true);
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NUMBER_KEY, "9876543210");
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.USER_NAME_KEY, "Asha");
        EduHelpApplication.getBackBlazeClient().putBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY, true);
        WelcomePageActivity welcome = Robolectric.setupActivity(WelcomePageActivity.class);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        dashboard = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        TestDb.idle();
        dashboard.findViewById(R.id.btnCourses).performClick();
        TestDb.idle();
    }

    /** The newest fragment of the given class. */
    <T extends Fragment> T top(Class<T> type) {
        T found = null;
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) found = type.cast(fragment);
        }
        return found;
    }

    RecyclerView list(Fragment fragment, int id) {
        RecyclerView list = fragment.getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of a list's rows, read from the given TextView of each row. */
    List<String> rows(Fragment fragment, int listId, int textId) {
        RecyclerView list = list(fragment, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    void tap(Fragment fragment, int listId, int row) {
        list(fragment, listId).getChildAt(row).performClick();
        TestDb.idle();
    }

    String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The messages of the request records pushed for user u1. */
    List<String> requests() {
        List<String> messages = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference("users/u1/requests").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot request : snapshot.getChildren()) {
                    messages.add(request.child("message").getValue() + " " + request.child("contacted").getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestDb.idle();
        return messages;
    }

    /** What the gateway accepted, as "number: message"; the user's and the admin's texts go out at once. */
    Set<String> sent() {
        Set<String> sent = new HashSet<>();
        for (SmsGatewayServer.Sent sms : gateway.sent) sent.add(sms.numbers + ": " + sms.message);
        return sent;
    }

    /** Clicks the button, waits for both texts and the user's confirmation dialog, returns its message. */
    String sendAndAwait(AboutCourseFragment screen, int buttonId, int sentBefore) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        screen.getView().findViewById(buttonId).performClick();
        long end = System.currentTimeMillis() + 30000;
        while (gateway.sent.size() < sentBefore + 2 || ShadowDialog.getLatestDialog() == before
                || !(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
            TestDb.idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no confirmation");
            Thread.sleep(10);
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aUserBrowsesFromCategoryToCourseDetailsAndSendsBothRequests() throws Exception {
        openCoursesTab();
        CategoryFragment categories = top(CategoryFragment.class);
        assertEquals(Arrays.asList("Science", "UG Engineering"), rows(categories, R.id.rvCategories, R.id.tvCategoryName));
        ImageView icon = list(categories, R.id.rvCategories).getChildAt(1).findViewById(R.id.ivCategory);
        assertEquals(R.drawable.ic_ug_eng, shadowOf(icon.getDrawable()).getCreatedFromResId());

        tap(categories, R.id.rvCategories, 1);
        CourseFragment courses = top(CourseFragment.class);
        assertEquals("UG Engineering", text(courses, R.id.tvCategoryName));
        assertEquals(Arrays.asList("B.Tech"), rows(courses, R.id.rvCourses, R.id.tvCourseName));

        tap(courses, R.id.rvCourses, 0);
        CourseCityListingFragment cities = top(CourseCityListingFragment.class);
        assertEquals(Arrays.asList("Delhi", "Pune"), rows(cities, R.id.rvCityList, R.id.tvCityName));

        tap(cities, R.id.rvCityList, 1);
        CourseCollegeListingFragment colleges = top(CourseCollegeListingFragment.class);
        assertEquals("UG Engineering Colleges", text(colleges, R.id.tvActionbarTitle));
        assertEquals(Arrays.asList("Alpha Institute, Pune"), rows(colleges, R.id.rvCollges, R.id.tvCollegeName));

        tap(colleges, R.id.rvCollges, 0);
        AboutCourseFragment about = top(AboutCourseFragment.class);
        assertEquals("B.Tech", text(about, R.id.tvCourseName));
        assertEquals("In Alpha Institute, Kothrud, Pune, MH, 411038", text(about, R.id.tvCourseDetails));
        assertEquals("Course Duration - 4 Years", text(about, R.id.tvCourseDuration));
        assertEquals(Arrays.asList("- 5000 INR", "- 100 INR", "- 200 INR", "- 300 INR (approx)", "- 50 INR"),
                rows(about, R.id.rvFees, R.id.tvFeeDetails));
        assertEquals(Arrays.asList("Admission Fee", "1st Year", "2nd Year", "Hostel Fee", "Other fee"),
                rows(about, R.id.rvFees, R.id.tvFeeTitle));

        assertEquals(DialogMessageType.getDialogContent(DialogMessageType.REQUEST_CALL).getMessage(),
                sendAndAwait(about, R.id.btnLetsTalk, 0));
        String user = "9876543210: ", admin = SmsSender.adminNumber + ": ";
        assertEquals(new HashSet<>(Arrays.asList(user + SmsSender.buildInterestMessage("Asha", "B.Tech", "Alpha Institute"),
                admin + SmsSender.buildAdvisorInterestInCityMessage("Asha", "9876543210", "B.Tech", "Alpha Institute"))), sent());

        assertEquals(DialogMessageType.getDialogContent(DialogMessageType.BLOCK_SEAT).getMessage(),
                sendAndAwait(about, R.id.btnBlockSeat, 2));
        assertTrue(sent().containsAll(Arrays.asList(user + SmsSender.buildBlockSeatMessage("Asha", "B.Tech", "Alpha Institute"),
                admin + SmsSender.buildAdvisorBlockingMessage("Asha", "9876543210", "B.Tech", "Alpha Institute"))));
        assertEquals(Arrays.asList("Asha - 9876543210 is interested in B.Tech in Alpha Institute, Pune false",
                "Asha - 9876543210 is interested in BLOCKING B.Tech in Alpha Institute, Pune false"), requests());
    }

    @Test
    public void theDetailsFollowTheCollegesOwnFeeTypeAndDuration() {
        openCoursesTab();
        tap(top(CategoryFragment.class), R.id.rvCategories, 1);
        tap(top(CourseFragment.class), R.id.rvCourses, 0);
        tap(top(CourseCityListingFragment.class), R.id.rvCityList, 0);
        CourseCollegeListingFragment colleges = top(CourseCollegeListingFragment.class);
        assertEquals(Arrays.asList("Beta College, Delhi", "Delta College, Delhi"), rows(colleges, R.id.rvCollges, R.id.tvCollegeName));
        tap(colleges, R.id.rvCollges, 0);
        AboutCourseFragment about = top(AboutCourseFragment.class);
        assertEquals("In Beta College, Delhi", text(about, R.id.tvCourseDetails));
        assertEquals("Course Duration - 1 Year", text(about, R.id.tvCourseDuration));
        assertEquals(Arrays.asList("1st Semester", "2nd Semester", "3rd Semester"), rows(about, R.id.rvFees, R.id.tvFeeTitle));
    }

    @Test
    public void aCourseWithoutCollegesShowsTheDialogAndStays() {
        openCoursesTab();
        tap(top(CategoryFragment.class), R.id.rvCategories, 0);
        CourseFragment courses = top(CourseFragment.class);
        tap(courses, R.id.rvCourses, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(DialogMessageType.getDialogContent(DialogMessageType.COURSE_WITHOUT_COLLEGES).getMessage(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(courses, top(Fragment.class));
    }
}
