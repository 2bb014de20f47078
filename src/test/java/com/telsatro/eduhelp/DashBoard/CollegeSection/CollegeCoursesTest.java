package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.await;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.click;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.gateway;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.open;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.read;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.rows;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.tap;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.text;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.top;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeAboutCourseFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeCategoryFragment;
import com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege.CollegeCourseFragment;
import com.telsatro.eduhelp.R;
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
import java.util.Map;

/** J10: a college's course categories, their courses, and one course's details with fees and enquiries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollegeCoursesTest {

    CollegeCategoryFragment categories;

    @Before
    public void setUp() throws Exception {
        CollegeScreens.start();
        click(open(0), R.id.btnLookupCourses);
        categories = top(CollegeCategoryFragment.class);
    }

    @After
    public void tearDown() {
        CollegeScreens.stop();
    }

    /** Opens the course at this position of the category at that position. */
    CollegeAboutCourseFragment course(int category, int position) {
        RecyclerView list = categories.getView().findViewById(R.id.rvCategories);
        click(list.findViewHolderForAdapterPosition(category).itemView);
        CollegeCourseFragment courses = top(CollegeCourseFragment.class);
        tap(courses.getView().findViewById(R.id.rvCourses), position);
        return top(CollegeAboutCourseFragment.class);
    }

    List<String> fees(CollegeAboutCourseFragment course) {
        List<String> fees = new ArrayList<>();
        List<String> details = rows(course, R.id.rvFees, R.id.tvFeeDetails);
        List<String> titles = rows(course, R.id.rvFees, R.id.tvFeeTitle);
        for (int i = 0; i < titles.size(); i++) fees.add(titles.get(i) + " " + details.get(i));
        return fees;
    }

    HashSet<String> sms() throws InterruptedException {
        await(() -> gateway.sent.size() == 2);
        HashSet<String> sent = new HashSet<>();
        for (servers.SmsGatewayServer.Sent sms : gateway.sent) sent.add(sms.numbers + ": " + sms.message);
        gateway.sent.clear();
        return sent;
    }

    @Test
    public void aCoursesDetailsShowItsPlaceDurationAndFeesAndItsEnquiriesAreTextedAndRecorded() throws Exception {
        assertEquals(asList("Science", "UG Engineering"), rows(categories, R.id.rvCategories, R.id.tvCategoryName));
        RecyclerView list = categories.getView().findViewById(R.id.rvCategories);
        assertEquals(R.drawable.ic_ug_eng, shadowOf(((ImageView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.ivCategory)).getDrawable()).getCreatedFromResId());

        click(list.findViewHolderForAdapterPosition(1).itemView);
        CollegeCourseFragment courses = top(CollegeCourseFragment.class);
        assertEquals("UG Engineering", text(courses, R.id.tvActionbarTitle));
        assertEquals(asList("B.Tech (CSE)", "Diploma"), rows(courses, R.id.rvCourses, R.id.tvCourseName));

        tap(courses.getView().findViewById(R.id.rvCourses), 0);
        CollegeAboutCourseFragment course = top(CollegeAboutCourseFragment.class);
        assertEquals("B.Tech (CSE)", text(course, R.id.tvCourseName));
        assertEquals("In Alpha Institute, Kothrud, Pune", text(course, R.id.tvCourseDetails));
        assertEquals("Course Duration - 4 Years", text(course, R.id.tvCourseDuration));
        assertEquals(asList("Admission Fee - 5000 INR", "1st Year - 100 INR", "2nd Year - 200 INR",
                "Hostel Fee - 900 INR (approx)", "Other fee - 50 INR"), fees(course));

        click(course, R.id.btnLetsTalk);
        assertEquals(new HashSet<>(asList("9876543210: " + SmsSender.buildInterestMessage("Asha", "B.Tech (CSE)", "Alpha Institute"),
                SmsSender.adminNumber + ": " + SmsSender.buildAdvisorInterestInCityMessage("Asha", "9876543210", "B.Tech (CSE)", "Alpha Institute"))), sms());
        click(course, R.id.btnBlockSeat);
        assertEquals(new HashSet<>(asList("9876543210: " + SmsSender.buildBlockSeatMessage("Asha", "B.Tech (CSE)", "Alpha Institute"),
                SmsSender.adminNumber + ": " + SmsSender.buildAdvisorBlockingMessage("Asha", "9876543210", "B.Tech (CSE)", "Alpha Institute"))), sms());

        HashSet<Object> messages = new HashSet<>();
        for (Object request : ((Map<?, ?>) read("users/u1/requests")).values()) messages.add(((Map<?, ?>) request).get("message"));
        assertEquals(new HashSet<>(asList("Asha - 9876543210 is interested in B.Tech (CSE) in Alpha Institute, Pune",
                "Asha - 9876543210 is interested in BLOCKING B.Tech (CSE) in Alpha Institute, Pune")), messages);
    }

    @Test
    public void aOneYearCourseKeepsItsDurationAndSemesterFeesAreLabelledBySemester() {
        CollegeAboutCourseFragment course = course(0, 0);
        assertEquals("Course Duration - 1 Year", text(course, R.id.tvCourseDuration));
        assertEquals(asList("1st Semester - 10 INR", "2nd Semester - 20 INR"), fees(course));
    }
}
