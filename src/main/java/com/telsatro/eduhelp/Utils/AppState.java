/*
 * Keeps process-wide static state for the dashboard screens. The lists start empty rather than
 * null, and each setter replaces the whole reference instead of copying. The DatabaseHelper is
 * built lazily on first request and then shared. Nothing here is persisted, so all of it resets
 * when the process is recreated.
 */
package com.telsatro.eduhelp.Utils;

import android.location.Location;

import com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeFragment;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Model.CityData;
import com.telsatro.eduhelp.Model.College;

import java.util.ArrayList;

/**
 * What the dashboard screens share: the loaded colleges and cities, the city filter, the device
 * location and one DatabaseHelper.
 */
public class AppState {

    /**
     * Both lists start empty so their getters return a list before any load; passing null to a
     * setter removes that guarantee.
     */
    private static ArrayList<College> colleges = new ArrayList<>();
    private static ArrayList<CityData> cities = new ArrayList<>();
    private static String selectedCity;
    /**
     * Null until setLocation is called, so readers must handle a missing location.
     */
    private static Location location;
    private static DatabaseHelper firebaseHelper;
    private static CollegeFragment collegeFragment;

    public static ArrayList<College> getColleges() {
        return colleges;
    }

    public static void setColleges(ArrayList<College> colleges) {
        AppState.colleges = colleges;
    }

    public static ArrayList<CityData> getCities() {
        return cities;
    }

    public static void setCities(ArrayList<CityData> cities) {
        AppState.cities = cities;
    }

    /**
     * The city the college list is filtered by; empty or null for all cities.
     */
    public static String getSelectedCity() {
        return selectedCity;
    }

    public static void setSelectedCity(String selectedCity) {
        AppState.selectedCity = selectedCity;
    }

    public static Location getLocation() {
        return location;
    }

    public static void setLocation(Location location) {
        AppState.location = location;
    }

    /**
     * The dashboard's college list, which the city filter asks to re-filter.
     */
    public static CollegeFragment getCollegeFragment() {
        return collegeFragment;
    }

    public static void setCollegeFragment(CollegeFragment collegeFragment) {
        AppState.collegeFragment = collegeFragment;
    }

    public static DatabaseHelper getFirebaseHelper() {
        // Built on the first call and the same instance returned afterwards, so every caller
        // shares one helper.
        if (firebaseHelper == null) {
            firebaseHelper = new DatabaseHelper();
        }
        return firebaseHelper;
    }
}
