/*
 * Lists colleges with a search box and a city filter button. onCreateView resets the selected city
 * in AppState, creates the adapter over filteredColleges, starts a DatabaseHelper fetch and wires
 * up the search view. When colleges arrive, all of them are shown and passed to AppState, the
 * DashBoardActivity is asked to show the dashboard, and user data is fetched into
 * EduHelpApplication. Search text changes and city changes refill filteredColleges in place from
 * FavouritesHelper.searchColleges(query). A row tap opens AboutCollegeFragment and the filter icon
 * opens CollegeCityFilterFragment; both are added inside navigation_college with a back-stack
 * entry.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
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

import com.telsatro.eduhelp.DashBoard.DashBoardActivity;
import com.telsatro.eduhelp.DashBoard.SettingsSection.FavouritesHelper;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.KeyboardUtils;
import com.telsatro.eduhelp.Utils.base.BaseFragment;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.BottomSpaceDecoration;
import com.telsatro.eduhelp.Utils.recycler.EndlessScrollListener;
import com.telsatro.eduhelp.Utils.recycler.OnItemClickListener;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class CollegeFragment extends BaseFragment implements OnItemClickListener {

    Unbinder unbinder;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.rvCollges)
    RecyclerView rvCollges;
    @BindView(R.id.navigation_college)
    FrameLayout navigationCollege;


    String tag = "CollegeFragment";
    DatabaseHelper repository;
    /**
     * allColleges holds the last full fetch. filteredColleges is the object the adapter shows, so
     * it is only cleared and refilled, never reassigned.
     */
    ArrayList<College> allColleges = new ArrayList<>();
    ArrayList<College> filteredColleges = new ArrayList<>();
    CollegeAdapter adapter;
    DatabaseReference databaseRef;
    private LinearLayoutManager layoutManager;
    /**
     * This is the last search text; it stays null until the user types. refreshFilter reuses it,
     * so changing the city keeps the current search.
     */
    String query;
    ProgressHelper progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college, container, false);
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressHelper(getActivity());
        repository = new DatabaseHelper();
        databaseRef = repository.getCollegesRef();
        // Because the city is cleared on every view creation, the list opens unfiltered and the
        // filter screen shows its select-all tick.
        AppState.setSelectedCity("");
        // The adapter is created here, before loadColleges can return results; refreshAdapter
        // still builds one if it is missing.
        setupRecyclerView();
        loadColleges();
        setupSearch();

        return view;
    }

    public void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCollges.setLayoutManager(layoutManager);
        rvCollges.addItemDecoration(new BottomSpaceDecoration(30));

        adapter = new CollegeAdapter(getActivity(), filteredColleges, this);

        rvCollges.setAdapter(adapter);


        // Of the scroll callbacks, only onHide does anything: it closes the soft keyboard when the
        // list scrolls.
        rvCollges.addOnScrollListener(new EndlessScrollListener(layoutManager, 10) {
            @Override
            public void onHide() {
                KeyboardUtils.hideKeyboard(getActivity());
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onLoadMore(int page) {

            }

        });

    }

    public void setupSearch() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the search view expands it, not only tapping its icon.
                searchView.onActionViewExpanded();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.d(tag, "onQueryTextSubmit: ");
                query = s;
                filterColleges(query);
                // Returning true marks a submit as handled. onQueryTextChange returns false, which
                // leaves the default handling of text changes in place.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Log.d(tag, "onQueryTextChange: " + s);
                query = s;
                filterColleges(query);
                return false;
            }
        });
    }

    public void filterColleges(String query) {
        filteredColleges.clear();
        // The list is refilled in place from FavouritesHelper.searchColleges; query can still be
        // null here.
        filteredColleges.addAll(FavouritesHelper.searchColleges(query));

        refreshAdapter();
    }

    public void openCollegeDetails(int position) {

        // The tapped college is handed to the details screen through the static
        // EduHelpApplication.listedCollege, set before that fragment is created.
        EduHelpApplication.listedCollege = filteredColleges.get(position);

        AboutCollegeFragment fragment = AboutCollegeFragment.newInstance(1);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // The fragment is added rather than replaced, so this list stays underneath, and the
        // back-stack entry lets Back remove the details screen.
        transaction.add(R.id.navigation_college, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        KeyboardUtils.hideKeyboard(getActivity());

    }

    @Override
    public void onItemClick(View view, int position) {
        // This rejects positions outside the list, such as -1 while the adapter is updating.
        if (isValidPosition(position, filteredColleges)) {
            openCollegeDetails(position);
        }
    }

    /**
     * Example: with 5 items, positions 0 to 4 pass, and 5 and -1 fail.
     */
    public boolean isValidPosition(int pos, ArrayList<College> list) {
        if (pos >= 0 && pos < list.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does the same work as filterColleges with the stored query. CollegeCityFilterFragment calls
     * it through AppState after the city changes.
     */
    public void refreshFilter() {
        filteredColleges.clear();
        filteredColleges.addAll(FavouritesHelper.searchColleges(query));
        refreshAdapter();
    }

    public void loadColleges() {
        repository.fetchColleges(new DatabaseHelper.CollegeListener() {
            @Override
            public void onResult(com.google.firebase.database.DatabaseError error, ArrayList<College> data) {
                // null data means the fetch failed. It is only logged, and the list keeps what it
                // showed before.
                if (data != null) {
                    allColleges.clear();
                    allColleges.addAll(data);
                    Log.d(tag, "onComplete: " + allColleges.size());
                    // AppState is passed this fragment's own list object, not a copy.
                    AppState.setColleges(allColleges);
                    filteredColleges.clear();
                    filteredColleges.addAll(allColleges);
                    refreshAdapter();
                    onCollegesLoaded();
                } else {
                    Log.d(tag, "onComplete: In error");
                }
            }
        });

    }

    public void refreshAdapter() {
        // The adapter is created only if it is missing; otherwise the whole list is refreshed,
        // because the contents may have changed in any way.
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        } else {
            adapter = new CollegeAdapter(getActivity(), filteredColleges, this);
            rvCollges.setAdapter(adapter);


        }
    }

    public void onCollegesLoaded() {
        // The catch covers the cast to DashBoardActivity, which throws if the host is another
        // activity, and it also covers loadUserData.
        try {
            DashBoardActivity activity = (DashBoardActivity) getActivity();
            if (activity != null) {
                activity.showDashboard();
            }
            loadUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUserData() {
        repository.fetchUserData(new DatabaseHelper.UserDataListener() {
            @Override
            public void onResult(com.google.firebase.database.DatabaseError error, FirebaseUserData data) {
                if (data != null) {
                    Log.d(tag, "onComplete: ");
                }
                // The field is assigned even when data is null, so a failed fetch clears any user
                // data stored earlier.
                EduHelpApplication.firebaseUserData = data;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ivFilter})
    public void onViewClicked() {
        // Added with a back-stack entry, so the filter screen's onBackPressed calls remove it and
        // return to this list.
        CollegeCityFilterFragment fragment = new CollegeCityFilterFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.navigation_college, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        KeyboardUtils.hideKeyboard(getActivity());
    }

}
