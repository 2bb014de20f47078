/*
 * Lets the user pick a city from a remote list and save it as their preferred city. The fetched
 * rows are written into the list the adapter shares, and the stored preference becomes the shown
 * selection. A tap on a row moves the selection in the app-wide selected-city field, which the
 * adapter reads on each bind. The overflow button then writes that field to the database under the
 * preferred-city key and, on success, into the cached user data.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection.CitySelection;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CityData;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.dialog.ProgressHelper;
import com.telsatro.eduhelp.Utils.recycler.ListUtils;
import com.telsatro.eduhelp.Utils.recycler.RecyclerTouchListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;

public class CitySelectionFragment extends Fragment {
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivOverflow)
    ImageView ivOverflow;
    @BindView(R.id.rvCityList)
    RecyclerView rvCityList;
    @BindView(R.id.navigationCitySelection)
    FrameLayout navigationCitySelection;
    Unbinder unbinder;
    /**
     * Shared with the adapter and refilled in place rather than replaced, so the adapter keeps
     * seeing it.
     */
    ArrayList<CityData> cities = new ArrayList<>();
    CityListingAdapter adapter;
    DatabaseHelper cityRepository;
    private LinearLayoutManager layoutManager;
    String tag = "CitySelectionFragment";
    ProgressHelper loader;
    /**
     * Set by a tap on a row and cleared only after a successful save. The overflow button does
     * nothing until the user picks a city, and it stays armed for a retry after a failed save.
     */
    boolean citySelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_selection,container,false);
        unbinder = ButterKnife.bind(this,view);
        cityRepository = new DatabaseHelper();
        loader = new ProgressHelper(getActivity());
        // Must run before loadCities, because the fetch result calls notifyDataSetChanged on the
        // adapter created here.
        setupRecyclerView();
        loadCities();
        return view;
    }


    public void loadCities(){
        cityRepository.fetchCities(new DatabaseHelper.CityListener() {
            @Override
            public void onResult(DatabaseError error, ArrayList<CityData> cityList) {
                // A null list leaves the current rows and selection untouched and shows a Toast. The
                // error argument is not read.
                if(cityList != null) {
                    cities.clear();
                    cities.addAll(cityList);
                    // Runs before the refresh so the rows are bound against the stored preference
                    // rather than a city picked earlier.
                    applyPreferredCity();
                    adapter.notifyDataSetChanged();
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Copies the user's stored preferred city into the app-wide selected-city field that mode 1 of
     * the adapter reads; when no user data is cached, the field keeps its current value. An empty
     * or null preference is still assigned and is only skipped for the log, so a user with no
     * preference clears the shown check after a fetch.
     */
    public void applyPreferredCity(){
        FirebaseUserData userData = EduHelpApplication.firebaseUserData;
        if(userData != null) {
            String preferredCity = userData.getPreferredCity();
            if (!TextUtils.isEmpty(preferredCity)) {
                Log.d(tag, "getCurrentSelectedCity: " + preferredCity);
            }
            EduHelpApplication.selectedCityName = preferredCity;
        }
    }
    public void setupRecyclerView(){
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCityList.setLayoutManager(layoutManager);
        adapter = new CityListingAdapter(getActivity(),cities, 1);
        rvCityList.setAdapter(adapter);
        rvCityList.addOnItemTouchListener( new RecyclerTouchListener(getActivity(), rvCityList, new RecyclerTouchListener.OnRecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: with three cities and a tap on position 1, the selection becomes the
                // name of the second city, and the refresh shows its icon while rows 0 and 2 hide
                // theirs. The selection changes only when ListUtils.isValidIndex accepts the
                // position.
                if(ListUtils.isValidIndex(position,cities)) {
                    citySelected = true;
                    EduHelpApplication.selectedCityName = cities.get(position).getDetails().getName();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ivHome, R.id.ivOverflow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
                break;
            case R.id.ivOverflow:
                    // saves the picked city as the user's preferred city
                    if(citySelected) {
                        // The loader is dismissed at the start of the completion callback,
                        // whatever the outcome.
                        loader.show();
                        cityRepository.saveChild(AppConstants.PREFERRED_CITY_KEY, EduHelpApplication.selectedCityName, new DatabaseHelper.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError firebaseError, DatabaseReference dataReference) {
                                loader.dismiss();
                                // On success the cached user data gets the same city, so a later
                                // applyPreferredCity reapplies it; without cached data, only the
                                // database holds it.
                                if (firebaseError == null) {
                                    citySelected = false;
                                    FirebaseUserData userData = EduHelpApplication.firebaseUserData;
                                    if (userData != null) {
                                        userData.setPreferredCity(EduHelpApplication.selectedCityName);
                                    }
                                    EduHelpApplication.firebaseUserData = userData;
                                } else {
                                    Log.d(tag, "onComplete: error" + firebaseError.getMessage());
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                break;
        }
    }
}
