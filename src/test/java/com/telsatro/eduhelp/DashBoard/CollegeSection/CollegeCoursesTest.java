/*
 * Robolectric tests that start from college 0's course categories, opened in setUp, and walk from
 * a category to its courses and then to one course's details. They assert names, icons, durations,
 * fee rows, sent texts and recorded requests. setUp stores ten fee values for the science/bsc
 * course before launching, so the data is in place when the screens read it. The helpers course
 * and fees wrap the two taps that reach a course and the pairing of fee titles with their amounts.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.college;
import static com.telsatro.eduhelp.TestApp.list;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.requests;
import static com.telsatro.eduhelp.TestApp.row;
import static com.telsatro.eduhelp.TestApp.rows;
import static com.telsatro.eduhelp.TestApp.tap;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.texts;
import static com.telsatro.eduhelp.TestApp.top;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeAboutCourseFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeCategoryFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeCourseFragment;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J10: a college's course categories, their courses, and one course's details with fees and enquiries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollegeCoursesTest {

    /**
     * The categories page opened by setUp, which every test starts from.
     */
    CollegeCategoryFragment categories;

    @Before
    public void setUp() throws Exception {
        TestApp.seed();
        // Ten fees, 10 to 100, give the second test ten semester rows to check the labels on.
        put("colleges/c1/courses/science/bsc/fees", asList("10", "20", "30", "40", "50", "60", "70", "80", "90", "100"));
        TestApp.launch();
        click(college(0), R.id.btnLookupCourses);
        categories = top(CollegeCategoryFragment.class);
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /** Opens the course at this position of the category at that position. */
    CollegeAboutCourseFragment course(int category, int position) {
        // Clicking the category row opens CollegeCourseFragment, and tap then picks the course by
        // its adapter position.
        click(row(list(categories, R.id.rvCategories), category));
        tap(list(top(CollegeCourseFragment.class), R.id.rvCourses), position);
        return top(CollegeAboutCourseFragment.class);
    }

    List<String> fees(CollegeAboutCourseFragment course) {
        List<String> fees = new ArrayList<>();
        List<String> details = rows(course, R.id.rvFees, R.id.tvFeeDetails);
        List<String> titles = rows(course, R.id.rvFees, R.id.tvFeeTitle);
        // Titles and details are read as separate lists and joined with a space, row by row; the
        // titles drive the loop, so the details list must be at least as long.
        for (int i = 0; i < titles.size(); i++) fees.add(titles.get(i) + " " + details.get(i));
        return fees;
    }

    @Test
    public void aCoursesDetailsShowItsPlaceDurationAndFeesAndItsEnquiriesAreTextedAndRecorded() throws Exception {
        assertEquals(asList("Science", "UG Engineering"), rows(categories, R.id.rvCategories, R.id.tvCategoryName));
        RecyclerView list = list(categories, R.id.rvCategories);
        // Row 1's icon is checked by the resource id it was created from.
        assertEquals(R.drawable.ic_ug_eng, shadowOf(((ImageView) row(list, 1).findViewById(R.id.ivCategory)).getDrawable()).getCreatedFromResId());

        click(row(list, 1));
        CollegeCourseFragment courses = top(CollegeCourseFragment.class);
        assertEquals("UG Engineering", text(courses, R.id.tvActionbarTitle));
        assertEquals(asList("B.Tech (CSE)", "Diploma"), rows(courses, R.id.rvCourses, R.id.tvCourseName));

        tap(list(courses, R.id.rvCourses), 0);
        CollegeAboutCourseFragment course = top(CollegeAboutCourseFragment.class);
        assertEquals("B.Tech (CSE)", text(course, R.id.tvCourseName));
        assertEquals("In Alpha Institute, Kothrud, Pune", text(course, R.id.tvCourseDetails));
        // A four-year course gets the plural "Years"; the one-year case is tested below.
        assertEquals("Course Duration - 4 Years", text(course, R.id.tvCourseDuration));
        // Fee rows come in a fixed order: admission, the yearly fees, hostel marked approx, then
        // other.
        assertEquals(asList("Admission Fee - 5000 INR", "1st Year - 100 INR", "2nd Year - 200 INR",
                "Hostel Fee - 900 INR (approx)", "Other fee - 50 INR"), fees(course));

        // Let's Talk texts the user and the admin with the course-level interest messages.
        click(course, R.id.btnLetsTalk);
        assertEquals(new HashSet<>(asList("9876543210: " + SmsSender.buildInterestMessage("Asha", "B.Tech (CSE)", "Alpha Institute"),
                SmsSender.adminNumber + ": " + SmsSender.buildAdvisorCourseInterestMessage("Asha", "9876543210", "B.Tech (CSE)", "Alpha Institute"))), texts(2));
        // Block Seat sends the blocking pair of messages instead.
        click(course, R.id.btnBlockSeat);
        assertEquals(new HashSet<>(asList("9876543210: " + SmsSender.buildBlockSeatMessage("Asha", "B.Tech (CSE)", "Alpha Institute"),
                SmsSender.adminNumber + ": " + SmsSender.buildAdvisorBlockingMessage("Asha", "9876543210", "B.Tech (CSE)", "Alpha Institute"))), texts(2));
        // Both enquiries are recorded, one for each button.
        assertEquals(new HashSet<>(asList("Asha - 9876543210 is interested in B.Tech (CSE) in Alpha Institute, Pune false",
                "Asha - 9876543210 is interested in BLOCKING B.Tech (CSE) in Alpha Institute, Pune false")), requests());
    }

    @Test
    public void aOneYearCourseKeepsItsDurationAndSemesterFeesAreLabelledBySemester() {
        // Category 0 is Science, and its first course shows the ten fees stored in setUp.
        CollegeAboutCourseFragment course = course(0, 0);
        // One year gives the singular "Year", unlike "4 Years" in the test above.
        assertEquals("Course Duration - 1 Year", text(course, R.id.tvCourseDuration));
        assertEquals(asList("1st Semester - 10 INR", "2nd Semester - 20 INR"), fees(course).subList(0, 2));
        // The ordinals run 1st, 2nd and on to 8th, 9th and 10th, and subList(7, 10) takes the last
        // three of the ten rows.
        assertEquals(asList("8th Semester - 80 INR", "9th Semester - 90 INR", "10th Semester - 100 INR"), fees(course).subList(7, 10));
    }
}
