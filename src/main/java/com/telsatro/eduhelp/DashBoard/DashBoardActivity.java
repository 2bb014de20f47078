/*
 * One instance of each tab fragment lives as long as the activity. All three are added to the same
 * container at start, and onClick switches tabs by hiding the current one and showing the chosen
 * one, so each tab keeps its state between switches. AppState is given the college fragment before
 * it is added. Choosing Courses reloads its categories every time.
 */
package com.telsatro.eduhelp.DashBoard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeFragment;
import com.telsatro.eduhelp.DashBoard.CoursesSection.CategoryFragment;
import com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsFragment;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;

/**
 * Hosts the Colleges, Courses and Settings tabs. The tab bar stays hidden until CollegeFragment
 * calls showDashboard once the colleges have loaded.
 */
public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {

    CollegeFragment collegeFragment = new CollegeFragment();
    CategoryFragment categoryFragment = new CategoryFragment();
    SettingsFragment settingsFragment = new SettingsFragment();
    /**
     * This tracks the shown fragment so onClick knows which one to hide; it starts as the college
     * tab, the only one left visible by onCreate.
     */
    Fragment currentTab = collegeFragment;
    /**
     * These three buttons are wired and enabled or disabled together, and a disabled button marks
     * the selected tab.
     */
    int[] tabIds = {R.id.btnColleges, R.id.btnCourses, R.id.btnSettings};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        AppState.setCollegeFragment(collegeFragment);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flDashboard, collegeFragment)
                .add(R.id.flDashboard, categoryFragment).hide(categoryFragment)
                .add(R.id.flDashboard, settingsFragment).hide(settingsFragment)
                .commit();
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The Colleges button starts disabled, which matches currentTab being the college
        // fragment.
        findViewById(R.id.btnColleges).setEnabled(false);
    }

    public void showDashboard() {
        findViewById(R.id.llTabs).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Any id other than Courses or Settings selects the Colleges tab.
        Fragment tab = view.getId() == R.id.btnCourses ? categoryFragment
                : view.getId() == R.id.btnSettings ? settingsFragment : collegeFragment;
        getSupportFragmentManager().beginTransaction().hide(currentTab).show(tab).commit();
        currentTab = tab;
        // The selected tab's button is disabled, which also marks it.
        for (int id : tabIds) {
            findViewById(id).setEnabled(id != view.getId());
        }
        // loadCategories runs on every switch to Courses, not only the first one.
        if (tab == categoryFragment) {
            categoryFragment.loadCategories();
        }
    }
}
