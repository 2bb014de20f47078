package com.telsatro.eduhelp.DashBoard.CoursesSection;

import static org.junit.Assert.assertEquals;

import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDataFinderTest {

    @Test
    public void aCourseListsItsDistinctCitiesAndTheLoadedCollegesInEach() {
        TestDb.reset();
        TestDb.seedColleges();
        TestDb.seedCourses();
        AppState.setColleges(TestDb.fetchColleges());
        FBCourseModel.CourseItem btech = TestDb.fetchCourses().get(0).getCourseList().get(0);

        assertEquals(Arrays.asList("Pune", "Delhi"), CourseDataFinder.getCityList(btech));

        List<String> names = new ArrayList<>();
        for (College college : CourseDataFinder.getCollegeList(btech, "Pune")) names.add(college.getName());
        assertEquals(Arrays.asList("Alpha Institute", "Alpine Academy"), names);
    }
}
