package com.telsatro.eduhelp.DashBoard;

import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens;
import com.telsatro.eduhelp.Intro.WelcomePageActivity;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J5: the dashboard a signed-in user lands on, and its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    @Test
    public void aSignedInUserGetsTheDashboardWhoseTabsShowCollegesCoursesAndSettings() {
        CollegeScreens.seed();
        TestDb.seedCourses();
        SharedPrefsHelper prefs = EduHelpApplication.getBackBlazeClient();
        prefs.putBoolean(AppConstants.IS_WELCOME_PAGE_FINISHED_KEY, true);
        prefs.putBoolean(AppConstants.IS_PROFILE_SKIPPED_KEY, true);
        EduHelpApplication.firebaseUserData = null;

        Intent next = shadowOf(Robolectric.setupActivity(WelcomePageActivity.class)).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class, next).setup().get();
        TestDb.idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llTabs).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvCollges)).getAdapter().getItemCount());
        assertNotNull("the user's record loads after the colleges", EduHelpApplication.firebaseUserData);
        assertFalse(activity.findViewById(R.id.btnColleges).isEnabled());

        click(activity.findViewById(R.id.btnCourses));
        assertTrue(activity.collegeFragment.isHidden());
        assertFalse(activity.categoryFragment.isHidden());
        assertEquals(1, ((RecyclerView) activity.categoryFragment.getView().findViewById(R.id.rvCategories)).getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.btnCourses).isEnabled());

        click(activity.findViewById(R.id.btnSettings));
        assertTrue(activity.categoryFragment.isHidden());
        assertFalse(activity.settingsFragment.isHidden());

        click(activity.findViewById(R.id.btnColleges));
        assertFalse(activity.collegeFragment.isHidden());
        assertTrue(activity.settingsFragment.isHidden());
        assertTrue(activity.findViewById(R.id.btnSettings).isEnabled());
    }
}
