/*
 * Lists the course categories of one college chosen by collegeType and opens a course screen for
 * the tapped category. onCreateView binds views, reads collegeType, creates the repository and
 * sets up the adapter over the courses field; loadCourses then fills that same list, so
 * setupRecyclerView must run first. Selections are passed on through EduHelpApplication statics.
 * loadCourses publishes the college as aboutCourseCollege, and openCourse publishes the tapped
 * course as selectedCategory before adding CollegeCourseFragment to the back stack in this
 * fragment's container.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.AboutCollege;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.base.BaseFragment;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class CollegeCategoryFragment extends BaseFragment {

    /**
     * Tag for the Log.d output in readArguments.
     */
    String logTag="CollegeCategoryFragment";

    Unbinder unbinder;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.rvCategories)
    RecyclerView rvCategories;
    @BindView(R.id.navigationCollegeCategory)
    FrameLayout navigationCollegeCategory;
    @BindView(R.id.ivHome)
    ImageView ivHome;

    DatabaseHelper repository;
    DatabaseReference databaseReference;

    CollegeCategoryAdapter categoryAdapter;

    /**
     * Shared with the adapter by reference; loadCourses adds to it and then notifies the adapter.
     */
    ArrayList<Course> courses =new ArrayList<>();

    /**
     * 1, 2 and 3 select listedCollege, favouriteCollege and admissionCollege; any other value falls back
     * to listedCollege.
     */
    int collegeType=1;

    public CollegeCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * Stores collegeType in the arguments bundle, which readArguments reads back when the view is
     * created.
     */
    public static CollegeCategoryFragment newInstance(int collegeType) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.COLLEGE_TYPE_KEY, collegeType);
        CollegeCategoryFragment fragment = new CollegeCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing key defaults to 1, the listed college.
            collegeType=arguments.getInt(AppConstants.COLLEGE_TYPE_KEY, 1);
            Log.d(logTag,"readBundle: "+collegeType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_college_category, container, false);

        unbinder= ButterKnife.bind(this,rootView);

        readArguments(getArguments());

        repository=new DatabaseHelper();
        databaseReference= repository.getCoursesRef();

        // The adapter must exist before loadCourses calls notifyDataSetChanged on it.
        setupRecyclerView();

        loadCourses();

        return rootView;
    }

    public void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvCategories.setLayoutManager(layoutManager);
        categoryAdapter = new CollegeCategoryAdapter(getActivity(), courses,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, final int pos) {
                        // Opens a course only when ListUtils accepts pos as an index of courses,
                        // which guards the -1 a holder can report.
                        if (ListUtils.isValidIndex(pos, courses)) {
                            openCourse(pos);
                        }
                    }
                });
        rvCategories.setAdapter(categoryAdapter);
    }

    public College getSelectedCollege(){
        College college= EduHelpApplication.listedCollege;
        if(collegeType==1){
            college= EduHelpApplication.listedCollege;
        }else if(collegeType==2){
            college= EduHelpApplication.favouriteCollege;
        }else if(collegeType==3){
            college= EduHelpApplication.admissionCollege;
        }
        return college;
    }

    /**
     * Sets the static before committing the transaction. The course screen is added over this one
     * inside navigationCollegeCategory rather than replacing it, and the back stack entry lets
     * back navigation remove it.
     */
    public void openCourse(int pos){
        EduHelpApplication.selectedCategory = courses.get(pos);
        CollegeCourseFragment courseFragment = new CollegeCourseFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.navigationCollegeCategory, courseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Publishes the chosen college as aboutCourseCollege, which CollegeAboutCourseFragment reads. The
     * chosen college and its category must be non-null.
     */
    public void loadCourses(){
        EduHelpApplication.aboutCourseCollege = getSelectedCollege();
        courses.addAll(getSelectedCollege().getCollegeCategory().getCourseList());
        // The adapter holds the same list, so a full data-set notification is enough to draw the
        // added rows.
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields and removes the home icon listener.
        unbinder.unbind();
    }

    @OnClick(R.id.ivHome)
    public void onViewClicked() {
        // Back navigation is requested only while the fragment is attached to an activity.
        if(getActivity()!=null){
            getActivity().onBackPressed();
        }
    }

}
