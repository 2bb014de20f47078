/*
 * Launches the dashboard for the seeded signed-in user and switches between its three tabs. Each
 * tab button must show its fragment, hide the others and stay disabled while its tab is current.
 * One course is added so the Courses tab has exactly one category row to count.
 */
package com.telsatro.eduhelp.DashBoard;

import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.list;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.EduHelpApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: the dashboard a signed-in user lands on, and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    @After
    public void tearDown() {
        // Resets the app state that seed and launch set, so the next test starts fresh.
        TestApp.stop();
    }

    @Test
    public void aSignedInUserGetsTheDashboardWhoseTabsShowCollegesCoursesAndSettings() throws Exception {
        TestApp.seed();
        // Adds one category, ug_eng, with one course.
        put("courses/ug_eng/btech/details", map("name", "B.Tech"));
        // Cleared so the later non-null check proves that this launch loaded the user's record.
        EduHelpApplication.firebaseUserData = null;
        DashBoardActivity activity = TestApp.launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTabs).getVisibility());
        // The seeded data holds three colleges.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvCollges)).getAdapter().getItemCount());
        assertNotNull("the user's record loads after the colleges", EduHelpApplication.firebaseUserData);
        // The Colleges tab is current at launch, so its button is disabled.
        assertFalse(activity.findViewById(R.id.btnColleges).isEnabled());

        click(activity.findViewById(R.id.btnCourses));
        // Each tab click hides the fragment being left and shows its own.
        assertTrue(activity.collegeFragment.isHidden());
        assertFalse(activity.categoryFragment.isHidden());
        // One row for the single ug_eng category.
        assertEquals(1, list(activity.categoryFragment, R.id.rvCategories).getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.btnCourses).isEnabled());

        click(activity.findViewById(R.id.btnSettings));
        assertTrue(activity.categoryFragment.isHidden());
        assertFalse(activity.settingsFragment.isHidden());

        click(activity.findViewById(R.id.btnColleges));
        assertFalse(activity.collegeFragment.isHidden());
        assertTrue(activity.settingsFragment.isHidden());
        // Leaving Settings enables its button again.
        assertTrue(activity.findViewById(R.id.btnSettings).isEnabled());
    }
}
