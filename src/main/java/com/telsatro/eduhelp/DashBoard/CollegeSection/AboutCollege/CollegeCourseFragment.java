/*
 * Everything here depends on EduHelpApplication.selectedCategory being set before the view is
 * created, because onCreateView reads it once into a field. The title and the adapter's rows both
 * come from that field. The touch listener checks the tapped position before openCourse uses it.
 * The home button goes through the activity's normal back handling.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.base.BaseFragment;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;

/**
 * Lists the courses of the category picked in CollegeCategoryFragment. A tap hands the course to
 * CollegeAboutCourseFragment through EduHelpApplication.courseData.
 */
public class CollegeCourseFragment extends BaseFragment {

    /**
     * Both the title and the course list come from this field, and later taps index the same list
     * that the adapter was given.
     */
    Course category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_college_course, container, false);
        category = EduHelpApplication.selectedCategory;
        ((TextView) rootView.findViewById(R.id.tvActionbarTitle)).setText(category.getCategoryData().getCategoryName());

        final RecyclerView rvCourses = rootView.findViewById(R.id.rvCourses);
        rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCourses.setAdapter(new CollegeCourseAdapter(getActivity(), category.getCourseList()));
        // RecyclerTouchListener reports the tapped row's position; the long-press branch is left
        // empty, so a long press does nothing.
        rvCourses.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvCourses, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only a position that isValidIndex accepts for the course list reaches
                // openCourse, whose get would otherwise throw on a stale or out-of-range index.
                if (ListUtils.isValidIndex(position, category.getCourseList())) {
                    openCourse(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        rootView.findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached; in that case the tap is
                // ignored.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return rootView;
    }

    public void openCourse(int position) {
        // This is stored before the next fragment is added, because the course reaches that
        // fragment only through this shared field.
        EduHelpApplication.courseData = category.getCourseList().get(position);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // add rather than replace keeps the list underneath it, and addToBackStack(null) lets Back
        // remove the added fragment so the list shows again.
        transaction.add(R.id.navigationCollegeCourse, new CollegeAboutCourseFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
