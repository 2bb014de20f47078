/*
 * Shows the courses of one category, taken from the shared EduHelpApplication.courseModel, with
 * the category's display name above the list. When no course model is set, the list and heading
 * stay empty. Tapping a course with at least one college stores it as
 * EduHelpApplication.selectedCourse and layers a city listing over this screen; a course without
 * colleges shows a dialog instead. The home icon behaves as Back.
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

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CategoryData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.base.BaseFragment;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CourseFragment extends BaseFragment {

    @BindView(R.id.ivHome)
    ImageView ivHome;

    @BindView(R.id.rvCourses)
    RecyclerView rvCourses;

    @BindView(R.id.tvActionbarTitle)
    TextView tvActionbarTitle;

    @BindView(R.id.tvCategoryName)
    TextView tvCategoryName;

    /**
     * Reassigned in onCreateView to the model's own course list, so the adapter and the click
     * handler index into that same list.
     */
    ArrayList<FBCourseModel.CourseItem> courses = new ArrayList<>();


    FBCourseModel courseModel;

    Unbinder unbinder;


    private LinearLayoutManager layoutManager;


    DialogHelper dialogHelper;


    CourseAdapter courseAdapter;

    @BindView(R.id.navigationCourse)
    FrameLayout navigationCourse;


    public CourseFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_course, container, false);

        unbinder = ButterKnife.bind(this, view);

        dialogHelper = new DialogHelper(getActivity());
        courseModel = EduHelpApplication.courseModel;


        // Skipping setup when the model is null avoids dereferencing it in setupCourseList; in
        // that case no adapter is ever attached.
        if (courseModel != null) {
            courses = courseModel.getCourseList();
            setupCourseList();
        }

        return view;
    }


    public void setupCourseList() {

        // The model's category name is a lookup key into DatabaseHelper, and the heading shows the
        // name held by the returned CategoryData.
        CategoryData categoryData = DatabaseHelper.getCategoryData(courseModel.getCategoryName());
        tvCategoryName.setText(categoryData.getCategoryName());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        rvCourses.setLayoutManager(layoutManager);
        rvCourses.setNestedScrollingEnabled(false);

        courseAdapter = new CourseAdapter(getActivity(),
                courses,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (ListUtils.isValidIndex(position, courses)) {

                            // A course opens only when its colleges list is non-empty; for
                            // example, a course with 0 colleges gets the COURSE_WITHOUT_COLLEGES
                            // dialog and no navigation. getColleges() must not return null.
                            if (courses.get(position).getColleges().size() > 0) {
                                // Stored before the city fragment is built, because that fragment
                                // reads selectedCourse when its view is created.
                                EduHelpApplication.selectedCourse = courses.get(position);
                                CourseCityListingFragment fragment = new CourseCityListingFragment();
                                replaceFragment(fragment);
                            } else {
                                dialogHelper.show(DialogMessageType.getDialogContent(DialogMessageType.COURSE_WITHOUT_COLLEGES), null);

                            }
                        }
                    }
                });

        rvCourses.setAdapter(courseAdapter);
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The city screen is added on top inside navigationCourse rather than swapped in, so this
        // list stays underneath and Back returns to it.
        transaction.add(R.id.navigationCourse, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears view references after the view is destroyed, while the fragment itself may remain
        // on the back stack.
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome})
    public void onViewClicked() {
        if (getActivity() != null)
            getActivity().onBackPressed();

    }


}
