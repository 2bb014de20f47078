package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.base.BaseFragment;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

/**
 * CategoryFragment class is used to display all available Course Categories from database
 */

public class CategoryFragment extends BaseFragment {


    @BindView(R.id.rvCategories)
    RecyclerView rvCategories;
    @BindView(R.id.navigationCategory)
    FrameLayout navigationCategory;

    Unbinder unbinder;
    DatabaseHelper repository;
    DatabaseReference databaseRef;
    ProgressHelper progressHelper;
    /**
     * Shared with the adapter, so it is only changed in place (clear, addAll). That way the
     * adapter keeps seeing the same list.
     */
    ArrayList<FBCourseModel> courseModels =new ArrayList<>();

    private LinearLayoutManager layoutManager;

    CategoryAdapter categoryAdapter;

    String logTag = CategoryFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        unbinder = ButterKnife.bind(this, view);

        repository = new DatabaseHelper();
        progressHelper = new ProgressHelper(getActivity());
        databaseRef = repository.getCoursesRef();

        Log.d(logTag, "onCreateView: ");

        setupRecyclerView();  //setting up logic to show categories

        return view;
    }


    /**
     * setupRecyclerView() method used to setup recycler-view to showCategories to user with all course Categories from database
     */
    public void setupRecyclerView()
    {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategories.setLayoutManager(layoutManager);

        categoryAdapter = new CategoryAdapter(getActivity(),courseModels, new OnItemClickListener() {
            // The position may be -1 if the row is being removed or rebound, hence the index check
            // before opening.
            @Override
            public void onItemClick(View view, int position) {

                //Checking if clicked position is valid
                if(ListUtils.isValidIndex(position, courseModels))
                    openCourse(position);  //open courses of selected category
            }
        });

        rvCategories.setAdapter(categoryAdapter);
    }


    /**
     * openCourse() method used to open courses of selected category to user
     * @param position clicked position
     */
    public void openCourse(int position)
    {
        //get selected course category
        EduHelpApplication.courseModel = courseModels.get(position);

        // The category stored above is what the course screens read as courseModel, so it must be
        // set before the next fragment opens.
        CourseFragment fragment = new CourseFragment();

        //showing CourseFragment in the category container
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.navigationCategory,fragment);
        // Pressing back from the course list returns to the categories.
        transaction.addToBackStack(null);  //adding fragment to backstack
        transaction.commit();
    }


    /**
     * loadCategories() method loads all course Categories from database to show to user
     */
    public void loadCategories()
    {
        //checking if items size is 0, if 0, then load categories
        if(courseModels.size()==0)
        {
            // The fetch runs only while the list is empty. courseModels lives on the fragment, so
            // a recreated view reuses loaded data without a new request.
            progressHelper.show();  //show processDialog to user until data is loaded

            repository.fetchCourses(new DatabaseHelper.CourseListener() {
                @Override
                public void onResult(DatabaseError error, ArrayList<FBCourseModel> courses) {

                    //checking if data loaded successfully from firebase
                    if(error==null)
                    {
                        // Clearing first keeps a repeated result from duplicating categories.
                        courseModels.clear();  //clear items if already has data
                        courseModels.addAll(courses);  //add courses to items list

                        categoryAdapter.notifyDataSetChanged();  //notify data changed to adapter
                    }

                    // The dialog is dismissed on success and on failure. On failure the list stays
                    // as it was.
                    progressHelper.dismiss();  //dismiss process-dialog
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // A second unbind throws IllegalStateException.
        unbinder.unbind();
    }

}
