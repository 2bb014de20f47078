/*
 * Shows the cities where the earlier chosen course is offered, reading that course from the
 * application-wide EduHelpApplication.selectedCourse. onCreateView binds views and builds helpers,
 * then sets up the list before loading it, because loadCities notifies the adapter that
 * setupRecyclerView creates. Tapping a city stores it in EduHelpApplication.selectedCity and
 * stacks a college listing screen on top inside this fragment's own container; that screen reads
 * the shared selection. The home icon acts as the back button.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.dialog.DialogHelper;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;

import java.util.ArrayList;

public class CourseCityListingFragment extends Fragment {


    @BindView(R.id.ivHome)
    ImageView ivHome;

    @BindView(R.id.rvCityList)
    RecyclerView rvCityList;


    String TAG = CourseCityListingFragment.class.getSimpleName();

    @BindView(R.id.navigationCourseCitySelection)
    FrameLayout navigationCourseCitySelection;

    CourseCityListingAdapter cityAdapter;
    /**
     * Backing list shared with cityAdapter by reference; it is cleared and refilled but never
     * replaced, so the adapter keeps seeing it.
     */
    ArrayList<String> cityNames = new ArrayList<>();

    DialogHelper dialogHelper;

    ProgressHelper progressHelper;

    DatabaseHelper repository;

    Unbinder unbinder;

    FBCourseModel.CourseItem selectedCourse;


    private LinearLayoutManager layoutManager;


    public CourseCityListingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_city_selection, container, false);

        // Binding must come before setupRecyclerView, which uses rvCityList; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        repository = new DatabaseHelper();
        dialogHelper = new DialogHelper(getActivity());
        progressHelper = new ProgressHelper(getActivity());

        setupRecyclerView();
        loadCities();

        return view;
    }


    /**
     * Adds rather than replaces: the new fragment is layered over this one in
     * navigationCourseCitySelection, and the back stack entry lets Back pop it off again.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.navigationCourseCitySelection, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    public void loadCities() {
        selectedCourse = EduHelpApplication.selectedCourse;

        // Clearing first keeps the list from holding cities of a previously selected course if
        // loadCities runs again.
        cityNames.clear();
        cityNames.addAll(CourseDataFinder.getCityList(selectedCourse));
        cityAdapter.notifyDataSetChanged();
    }


    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvCityList.setLayoutManager(layoutManager);

        cityAdapter = new CourseCityListingAdapter(getActivity(), cityNames, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against positions outside cityNames, such as -1 from a row being removed.
                if (ListUtils.isValidIndex(position, cityNames)) {
                    EduHelpApplication.selectedCity = cityNames.get(position);

                    CourseCollegeListingFragment fragment = new CourseCollegeListingFragment();
                    replaceFragment(fragment);
                }
            }
        });

        rvCityList.setAdapter(cityAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone, because the fragment object may
        // outlive its view on the back stack.
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
        }
    }


}
