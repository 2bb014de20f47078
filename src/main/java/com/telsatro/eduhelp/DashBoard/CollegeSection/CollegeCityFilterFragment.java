/*
 * Lets the user pick a city to filter the college list, or tap "select all" to clear the filter.
 * onCreateView shows a progress dialog, builds the list in setupList, and then runs loadCities.
 * loadCities fills the shared cities list from AppState's stored cities when there are any, and
 * otherwise from a DatabaseHelper fetch whose result is also handed to AppState. A choice is
 * written through AppState.setSelectedCity. Then the CollegeFragment held by AppState, if any,
 * gets refreshFilter, and this screen leaves with onBackPressed. The select-all tick shows only
 * while no city is selected.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection.CityListingAdapter;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CityData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;

import java.util.ArrayList;

public class CollegeCityFilterFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivSelectAllColleges)
    ImageView ivSelectAllColleges;
    @BindView(R.id.llSelectAll)
    LinearLayout llSelectAll;
    @BindView(R.id.rvCityList)
    RecyclerView rvCityList;
    @BindView(R.id.navigationCollegeFilter)
    FrameLayout navigationCollegeFilter;


    String tag = "CollegeCityFilterFragment";
    /**
     * CityListingAdapter holds this same object, so it is filled in place and never reassigned.
     */
    ArrayList<CityData> cities = new ArrayList<>();
    CityListingAdapter cityAdapter;
    DatabaseHelper cityRepository;
    private LinearLayoutManager layoutManager;
    /**
     * An empty string means no city filter.
     */
    String selectedCity = "";
    ProgressHelper loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_filter, container, false);
        unbinder = ButterKnife.bind(this, view);

        cityRepository = new DatabaseHelper();
        loadingDialog = new ProgressHelper(getActivity());
        // Dismissed once cities arrive from AppState or once the fetch calls back.
        loadingDialog.show();
        // setupList must run first: both branches of loadCities call
        // cityAdapter.notifyDataSetChanged, and setupList is where that adapter is created.
        setupList();
        loadCities();

        return view;
    }

    public void loadCities() {
        // The database is queried only when AppState holds no cities; otherwise the stored list is
        // reused.
        if (AppState.getCities().size() == 0) {
            cityRepository.fetchCities(new DatabaseHelper.CityListener() {
                @Override
                public void onResult(com.google.firebase.database.DatabaseError error, ArrayList<CityData> fetchedCities) {
                    // A null result leaves the list empty and says the fetch failed.
                    if (fetchedCities != null) {
                        // Clearing first keeps a repeated fetch from adding duplicate entries.
                        cities.clear();
                        cities.addAll(fetchedCities);
                        Log.d(tag, "getCityData: " + cities.size());
                        // AppState is passed this fragment's own list object, not a copy.
                        AppState.setCities(cities);

                        cityAdapter.notifyDataSetChanged();

                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), AppConstants.GENERIC_ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                    }
                    // This runs on both the success path and the failure path, so the dialog is
                    // dismissed either way.
                    loadingDialog.dismiss();
                }
            });
        } else {
            // The else branch does not clear cities first, it only appends the stored entries.
            cities.addAll(AppState.getCities());
            Log.d(tag, "getCityData: " + cities.size());
            cityAdapter.notifyDataSetChanged();
            loadingDialog.dismiss();
        }
    }

    /**
     * GONE takes the tick out of the layout, not just out of sight.
     */
    public void setSelectAllVisible(boolean visible) {
        if (visible) {
            ivSelectAllColleges.setVisibility(View.VISIBLE);
        } else {
            ivSelectAllColleges.setVisibility(View.GONE);
        }
    }

    public void setupList() {
        // TextUtils.isEmpty treats both null and "" as no selection. For example, "" shows the
        // tick and any city name hides it.
        selectedCity = AppState.getSelectedCity();
        if (TextUtils.isEmpty(selectedCity)) {
            setSelectAllVisible(true);
        } else {
            setSelectAllVisible(false);
        }
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCityList.setLayoutManager(layoutManager);
        rvCityList.setNestedScrollingEnabled(false);

        cityAdapter = new CityListingAdapter(getActivity(), cities, 2);
        rvCityList.setAdapter(cityAdapter);
        // The list reacts to taps through RecyclerTouchListener rather than through row click
        // listeners; long presses do nothing.
        rvCityList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvCityList, new RecyclerTouchListener.OnRecyclerClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap is handled only when ListUtils.isValidIndex accepts the position
                        // for cities.
                        if (ListUtils.isValidIndex(position, cities)) {
                            // The chosen city is kept only in AppState. CollegeFragment gets no
                            // argument and is only told to refreshFilter afterwards.
                            AppState.setSelectedCity(cities.get(position).getDetails().getName());
                            cityAdapter.notifyDataSetChanged();
                            setSelectAllVisible(false);
                            // AppState may hold no college fragment, so the refresh is skipped
                            // when it is null.
                            if (AppState.getCollegeFragment() != null) {
                                AppState.getCollegeFragment().refreshFilter();
                            }
                            if (getActivity() != null) {
                                // Going back pops the back-stack entry that CollegeFragment added,
                                // which removes this screen.
                                getActivity().onBackPressed();
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields, because the fragment object can outlive its views.
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome, R.id.llSelectAll})
    public void onViewClicked(View view) {
        // One handler serves both views listed in @OnClick and tells them apart by id.
        switch (view.getId()) {
            case R.id.ivHome:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

                break;
            case R.id.llSelectAll:
                // The empty string is the "no filter" value that setupList tests with
                // TextUtils.isEmpty.
                AppState.setSelectedCity("");
                cityAdapter.notifyDataSetChanged();
                setSelectAllVisible(true);
                if (AppState.getCollegeFragment() != null) {
                    AppState.getCollegeFragment().refreshFilter();
                }
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }

                break;
        }
    }
}
