/*
 * Lists the colleges that offer the selected course in the selected city, reading both from shared
 * fields on EduHelpApplication that the earlier course and city screens set. onCreateView binds
 * the layout and copies the course model and selected course, then runs setupRecyclerView before
 * loadColleges, because loading notifies the adapter that setup creates. Tapping a college stores
 * it as EduHelpApplication.selectedCollege and layers a course details screen over this one. The
 * home icon behaves as Back.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeAdapter;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.recycler.BottomSpaceDecoration;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CourseCollegeListingFragment extends Fragment {


    @BindView(R.id.ivHome)
    ImageView ivHome;

    @BindView(R.id.rvCollges)
    RecyclerView rvCollges;

    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;

    String TAG = CourseCollegeListingFragment.class.getSimpleName();
    /**
     * Shared with collegeAdapter by reference, so it is refilled in place and never reassigned.
     */
    ArrayList<College> colleges = new ArrayList<>();

    FBCourseModel courseModel;
    FBCourseModel.CourseItem selectedCourse;


    Unbinder unbinder;


    private LinearLayoutManager layoutManager;


    DialogHelper dialogHelper;


    CollegeAdapter collegeAdapter;

    @BindView(R.id.navigationCourseCollege)
    FrameLayout navigationCourseCollege;


    public CourseCollegeListingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_course_colleges, container, false);

        unbinder = ButterKnife.bind(this, view);

        dialogHelper = new DialogHelper(getActivity());
        // These must be set before setupRecyclerView, which dereferences courseModel; if no course
        // model is set, setup throws.
        courseModel = EduHelpApplication.courseModel;
        selectedCourse = EduHelpApplication.selectedCourse;


        setupRecyclerView();
        loadColleges();
        return view;
    }


    public void loadColleges() {
        colleges.clear();
        // Results come from CourseDataFinder for the selected course and city; clearing first
        // keeps a second load from appending duplicates.
        colleges.addAll(CourseDataFinder.getCollegeList(selectedCourse, EduHelpApplication.selectedCity));
        collegeAdapter.notifyDataSetChanged();
    }


    public void setupRecyclerView() {

        // The model's category name is used as a lookup key, and the shown name comes from the
        // returned CategoryData; for example, a display name "Engineering" gives the title
        // "Engineering Colleges".
        String categoryName = DatabaseHelper.getCategoryData(courseModel.getCategoryName()).getCategoryName();
        tvActionbarTitle.setText(categoryName + " Colleges");

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        rvCollges.setLayoutManager(layoutManager);
        rvCollges.addItemDecoration(new BottomSpaceDecoration(30));

        collegeAdapter = new CollegeAdapter(getActivity(),
                colleges,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Skips taps whose position falls outside colleges, such as -1 for a row
                        // being removed.
                        if (ListUtils.isValidIndex(position, colleges)) {
                            openCollegeDetails(position);
                        }
                    }
                });


        rvCollges.setAdapter(collegeAdapter);
    }


    public void openCollegeDetails(int position) {

        // Set before the details fragment is added, so the selection is in place when that screen
        // starts.
        EduHelpApplication.selectedCollege = colleges.get(position);

        AboutCourseFragment fragment = new AboutCourseFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Using add with addToBackStack layers the details screen over this list inside
        // navigationCourseCollege, and Back removes it again.
        transaction.add(R.id.navigationCourseCollege, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome})
    public void onViewClicked() {

        if (getActivity() != null)
            getActivity().onBackPressed();
    }

}
