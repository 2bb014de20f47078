/*
 * Walks the Courses tab from category to course, then to city, college and course details, and
 * checks the texts and request records that the two buttons send. setUp seeds the base data and
 * writes colleges and courses fixtures over it. It then launches and switches to the Courses tab,
 * so every test starts on CategoryFragment. open() chains the screens: each call taps a row on the
 * screen shown last and returns the next one. A course names its colleges by collegeId and city,
 * while each college record holds its own duration, fee type and fees for that course, which the
 * details page reads.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.list;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.message;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.requests;
import static com.telsatro.eduhelp.TestApp.row;
import static com.telsatro.eduhelp.TestApp.rows;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.texts;
import static com.telsatro.eduhelp.TestApp.top;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

/** J11: course browsing from the dashboard's Courses tab, as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseBrowsingTest {

    @Before
    public void setUp() throws Exception {
        // Runs first so the put calls below replace whatever seed left at the colleges and courses
        // paths.
        TestApp.seed();
        // c10 is in Pune too but offers no B.Tech: the Pune list must not take it for c1.
        put("colleges", map(
                "c1", map("name", "Alpha Institute", "town", "Kothrud", "city", "Pune", "state", "MH", "pinCode", "411038", "mainImageName", "c1.jpg",
                        "courses", map("ug_eng", map("btech", map("name", "B.Tech", "duration", "4 Year", "feeType", "Yearly",
                                "admissionFee", "5000", "fees", asList("100", "200"), "hostelFee", "300", "otherFee", "50")))),
                "c10", map("name", "Gamma College", "city", "Pune", "mainImageName", "c10.jpg"),
                "c3", map("name", "Delta College", "city", "Delhi", "mainImageName", "c3.jpg"),
                "c2", map("name", "Beta College", "city", "Delhi", "mainImageName", "c2.jpg",
                        "courses", map("ug_eng", map("btech", map("name", "B.Tech", "duration", "1 Year", "feeType", "semester",
                                "fees", asList("10", "20", "30", "40", "50", "60", "70", "80", "90", "100")))))));
        // Only ug_eng/btech lists colleges: i1 to i3 point at c2, c1 and c3 with their cities.
        // Science's bsc has no colleges node, which the last test relies on.
        put("courses", map(
                "science", map("bsc", map("details", map("name", "B.Sc"))),
                "ug_eng", map("btech", map("details", map("name", "B.Tech"), "colleges", map(
                        "i1", map("collegeId", "c2", "city", "Delhi"),
                        "i2", map("collegeId", "c1", "city", "Pune"),
                        "i3", map("collegeId", "c3", "city", "Delhi"))))));
        // Launch only after the data is in place, so the lists load it.
        TestApp.launch();
        // The Courses button brings up the category list that every test starts from.
        click(activity.findViewById(R.id.btnCourses));
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Taps the row at this position of the list of the screen shown last of this type; returns the screen shown next. */
    static <T extends Fragment> T open(Class<? extends Fragment> screen, int listId, int position, Class<T> next) {
        // The click goes to the row view itself. top(next) is null if the tap did not open that
        // screen, so a following call on the result fails.
        click(row(list(top(screen), listId), position));
        return top(next);
    }

    @Test
    public void aUserBrowsesFromCategoryToCourseDetailsAndSendsBothRequests() throws Exception {
        // The keys science and ug_eng appear as Science and UG Engineering, in that order.
        CategoryFragment categories = top(CategoryFragment.class);
        assertEquals(asList("Science", "UG Engineering"), rows(categories, R.id.rvCategories, R.id.tvCategoryName));
        // Row 1, UG Engineering, uses the ic_ug_eng resource as its icon.
        ImageView icon = row(list(categories, R.id.rvCategories), 1).findViewById(R.id.ivCategory);
        assertEquals(R.drawable.ic_ug_eng, shadowOf(icon.getDrawable()).getCreatedFromResId());

        CourseFragment courses = open(CategoryFragment.class, R.id.rvCategories, 1, CourseFragment.class);
        assertEquals("UG Engineering", text(courses, R.id.tvCategoryName));
        // The course's name comes from its details node.
        assertEquals(asList("B.Tech"), rows(courses, R.id.rvCourses, R.id.tvCourseName));

        CourseCityListingFragment cities = open(CourseFragment.class, R.id.rvCourses, 0, CourseCityListingFragment.class);
        // i1 and i3 are both Delhi and i2 is Pune, yet each city appears once, Delhi first as in
        // the listing order.
        assertEquals(asList("Delhi", "Pune"), rows(cities, R.id.rvCityList, R.id.tvCityName));

        // Position 1 is Pune; only i2 names a Pune college, so Alpha Institute is the only row.
        CourseCollegeListingFragment colleges = open(CourseCityListingFragment.class, R.id.rvCityList, 1, CourseCollegeListingFragment.class);
        assertEquals("UG Engineering Colleges", text(colleges, R.id.tvActionbarTitle));
        assertEquals(asList("Alpha Institute, Pune"), rows(colleges, R.id.rvCollges, R.id.tvCollegeName));

        AboutCourseFragment about = open(CourseCollegeListingFragment.class, R.id.rvCollges, 0, AboutCourseFragment.class);
        assertEquals("B.Tech", text(about, R.id.tvCourseName));
        // The line joins c1's name, town, city, state and pin code with commas.
        assertEquals("In Alpha Institute, Kothrud, Pune, MH, 411038", text(about, R.id.tvCourseDetails));
        // c1 stores "4 Year", and the page shows "4 Years".
        assertEquals("Course Duration - 4 Years", text(about, R.id.tvCourseDuration));
        // With the Yearly fee type the rows run as follows: admission fee, one row per entry of
        // fees titled by year (100, then 200), the hostel fee marked approx, then the other fee.
        assertEquals(asList("- 5000 INR", "- 100 INR", "- 200 INR", "- 300 INR (approx)", "- 50 INR"),
                rows(about, R.id.rvFees, R.id.tvFeeDetails));
        assertEquals(asList("Admission Fee", "1st Year", "2nd Year", "Hostel Fee", "Other fee"),
                rows(about, R.id.rvFees, R.id.tvFeeTitle));

        // Each entry texts() returns reads "number: body"; the user's number is 9876543210 and the
        // advisor's comes from SmsSender.adminNumber.
        String user = "9876543210: ", admin = SmsSender.adminNumber + ": ";
        // Let's Talk sends one text to the user and one to the advisor, compared as a set so their
        // order does not matter, then shows the request-call dialog.
        click(about, R.id.btnLetsTalk);
        assertEquals(new HashSet<>(asList(user + SmsSender.buildInterestMessage("Asha", "B.Tech", "Alpha Institute"),
                admin + SmsSender.buildAdvisorCourseInterestMessage("Asha", "9876543210", "B.Tech", "Alpha Institute"))), texts(2));
        assertEquals(message(DialogMessageType.REQUEST_CALL), shownMessage());
        // Block Seat sends the same pair of texts with the blocking bodies and shows its own
        // dialog.
        click(about, R.id.btnBlockSeat);
        assertEquals(new HashSet<>(asList(user + SmsSender.buildBlockSeatMessage("Asha", "B.Tech", "Alpha Institute"),
                admin + SmsSender.buildAdvisorBlockingMessage("Asha", "9876543210", "B.Tech", "Alpha Institute"))), texts(2));
        assertEquals(message(DialogMessageType.BLOCK_SEAT), shownMessage());
        // Each button also writes one request record; requests() holds both after the two clicks.
        assertEquals(new HashSet<>(asList("Asha - 9876543210 is interested in B.Tech in Alpha Institute, Pune false",
                "Asha - 9876543210 is interested in BLOCKING B.Tech in Alpha Institute, Pune false")), requests());
    }

    @Test
    public void theDetailsFollowTheCollegesOwnFeeTypeAndDuration() {
        // Row 1 is UG Engineering and its only course is B.Tech.
        open(CategoryFragment.class, R.id.rvCategories, 1, CourseFragment.class);
        open(CourseFragment.class, R.id.rvCourses, 0, CourseCityListingFragment.class);
        // Position 0 is Delhi, listing Beta (i1) then Delta (i3).
        CourseCollegeListingFragment colleges = open(CourseCityListingFragment.class, R.id.rvCityList, 0, CourseCollegeListingFragment.class);
        assertEquals(asList("Beta College, Delhi", "Delta College, Delhi"), rows(colleges, R.id.rvCollges, R.id.tvCollegeName));
        AboutCourseFragment about = open(CourseCollegeListingFragment.class, R.id.rvCollges, 0, AboutCourseFragment.class);
        // Beta has no town, state or pin code, so only its name and city appear.
        assertEquals("In Beta College, Delhi", text(about, R.id.tvCourseDetails));
        // "1 Year" stays singular.
        assertEquals("Course Duration - 1 Year", text(about, R.id.tvCourseDuration));
        // Beta has no admission fee, so row 0 is already the first fee. Its semester fee type
        // titles all ten fees by semester, checked at both ends: 1st to 3rd and 8th to 10th.
        assertEquals(asList("1st Semester", "2nd Semester", "3rd Semester"), rows(about, R.id.rvFees, R.id.tvFeeTitle).subList(0, 3));
        assertEquals(asList("8th Semester", "9th Semester", "10th Semester"), rows(about, R.id.rvFees, R.id.tvFeeTitle).subList(7, 10));
    }

    /** Delta College is listed for B.Tech but holds no course details: the page opens and both requests go out. */
    @Test
    public void aCollegeWithoutTheCoursesDetailsStillTakesBothRequests() throws Exception {
        open(CategoryFragment.class, R.id.rvCategories, 1, CourseFragment.class);
        open(CourseFragment.class, R.id.rvCourses, 0, CourseCityListingFragment.class);
        open(CourseCityListingFragment.class, R.id.rvCityList, 0, CourseCollegeListingFragment.class);
        // Row 1 under Delhi is Delta College, whose college record has no courses node.
        AboutCourseFragment about = open(CourseCollegeListingFragment.class, R.id.rvCollges, 1, AboutCourseFragment.class);
        click(about, R.id.btnLetsTalk);
        // Each button's pair of texts is taken before the next click; their bodies are checked in
        // the first test.
        texts(2);
        click(about, R.id.btnBlockSeat);
        texts(2);
        // The records still name Delta College and Delhi, without the course details that other
        // colleges hold.
        assertEquals(new HashSet<>(asList("Asha - 9876543210 is interested in B.Tech in Delta College, Delhi false",
                "Asha - 9876543210 is interested in BLOCKING B.Tech in Delta College, Delhi false")), requests());
    }

    @Test
    public void aCourseWithoutCollegesShowsTheDialogAndStays() {
        // Row 0 is Science, whose only course, B.Sc, has no colleges node.
        CourseFragment courses = open(CategoryFragment.class, R.id.rvCategories, 0, CourseFragment.class);
        click(row(list(courses, R.id.rvCourses), 0));
        assertEquals(message(DialogMessageType.COURSE_WITHOUT_COLLEGES), shownMessage());
        // The top fragment of any type is still the course list, so the tap opened no screen.
        assertEquals(courses, top(Fragment.class));
    }
}
