/*
 * Keeps the user's favourite colleges in the shared EduHelpApplication.firebaseUserData and looks
 * colleges up in AppState.getColleges(). Every lookup runs Guava's Collections2.filter with one of
 * three predicates: matchFavouriteId picks favourite entries by their payload's college id,
 * matchCollegeId picks colleges by ID, and buildCollegeFilter matches on name and the selected
 * city. addFavourite and removeFavourite edit the favourites list in place and write it back into
 * the shared user data. isFavourite, getFavouriteColleges and getAdmissionColleges then read that
 * same shared object, so they see each edit at once.
 */
package com.telsatro.eduhelp.DashBoard.SettingsSection;

import android.text.TextUtils;
import android.util.Log;

import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.List;

public class FavouritesHelper {


    /**
     * Matches equal ids, so "123" alone does not make "12" a favourite. Requires the user data and
     * its favourites to be non-null.
     */
    public static boolean isFavourite(String collegeID) {

        ArrayList<FirebaseUserData.Favourites> matchesFavourites = new ArrayList<>();

        FirebaseUserData.UserFavourites userFavourites = EduHelpApplication.firebaseUserData.getFavourites();
        List<FirebaseUserData.Favourites> favouritesList = userFavourites.getFavourites();

        // Collections2.filter returns a live view, and addAll copies its matches out. Example:
        // with favourites "12" and "7" and collegeID "7", one entry is copied, so the result is
        // true.
        matchesFavourites.addAll(Collections2.filter(favouritesList, matchFavouriteId(collegeID)));

        if (matchesFavourites.size() == 0)
            return false;
        else
            return true;
    }

    public static void addFavourite(FirebaseUserData.FavouritesPayload fav) {

        // The new entry carries the payload's college id both as its own id and inside the
        // payload. matchFavouriteId compares the payload copy.
        FirebaseUserData.Favourites userFavourites = new FirebaseUserData.Favourites();
        userFavourites.setFavouritesID(fav.getCollegeId());
        userFavourites.setFavouritesPayload(fav);

        FirebaseUserData userData = EduHelpApplication.firebaseUserData;

        FirebaseUserData.UserFavourites userFav = userData.getFavourites();

        Log.d("CFH Add", "addFavouriteItem: " + fav.getCollegeId());
        // This is the list held by the user data's favourites, so the add below changes the shared
        // data directly.
        ArrayList<FirebaseUserData.Favourites> userFavouritesList = userFav.getFavourites();

        Log.d("CFH Add", "before: " + userFavouritesList.size());
        // An id already among the favourites is not added again.
        if (!isFavourite(fav.getCollegeId()))
            userFavouritesList.add(userFavourites);

        Log.d("CFH Add", "after: " + userFavouritesList.size());

        // The edited list is set back on the favourites holder, and the holder on the user data,
        // before the shared field is reassigned.
        userFav.setFavourites(userFavouritesList);

        for (int i = 0; i < userFavouritesList.size(); i++) {
            Log.d("Fav", "" + userFavouritesList.get(i).getFavouritesID());
        }

        userData.setFavourites(userFav);
        EduHelpApplication.firebaseUserData = userData;

    }

    /**
     * Removes every entry whose id equals collegeId; removing "1" keeps "12".
     */
    public static void removeFavourite(String collegeId) {

        ArrayList<FirebaseUserData.Favourites> matchesFavourites = new ArrayList<>();


        // Copying the matches out first means removeAll below does not run over a live filtered
        // view of the list it is changing.
        matchesFavourites.addAll(Collections2.filter(EduHelpApplication.firebaseUserData.getFavourites().getFavourites(), matchFavouriteId(collegeId)));

        Log.d("CFH Remove", "removeFavouriteItem: " + collegeId);
        ArrayList<FirebaseUserData.Favourites> userFavouritesList = EduHelpApplication.firebaseUserData.getFavourites().getFavourites();

        Log.d("CFH Remove", "before: " + userFavouritesList.size());
        // removeAll drops every element equal to one of the matches, so duplicate entries for the
        // id all go. With no match, the size stays the same.
        userFavouritesList.removeAll(matchesFavourites);
        Log.d("CFH Remove", " after: " + userFavouritesList.size());


        FirebaseUserData userData = EduHelpApplication.firebaseUserData;
        FirebaseUserData.UserFavourites userFav = userData.getFavourites();

        userFav.setFavourites(userFavouritesList);
        userData.setFavourites(userFav);
        EduHelpApplication.firebaseUserData = userData;
    }


    /**
     * Builds the result in favourites order, appending the college whose ID equals each
     * favourite's id. Returns an empty list when favourites are null.
     */
    public static ArrayList<College> getFavouriteColleges() {

        // Scratch list for one favourite's matches. It is emptied at the end of each pass, so
        // results never carry over between favourites.
        ArrayList<College> matchesColleges = new ArrayList<>();
        ArrayList<College> favCol = new ArrayList<>();

        FirebaseUserData.UserFavourites userFavourites = EduHelpApplication.firebaseUserData.getFavourites();
        if (userFavourites != null) {
            ArrayList<FirebaseUserData.Favourites> favouritesCollegeList = userFavourites.getFavourites();
            Log.d("CollegeFavouritesHelper", "getFavouritesCollge: fav size" + favouritesCollegeList.size());
            Log.d("CollegeFavouritesHelper", "getFavouritesCollge: college size" + AppState.getColleges().size());


            for (FirebaseUserData.Favourites fav : favouritesCollegeList) {
                Log.d("CollegeFavouritesHelper", "getFavouritesCollge: " + fav.getFavouritesPayload().getCollegeId());
                // A favourite with no matching college adds nothing, and two colleges sharing an
                // ID are both added. Example: favourites c2 and c9 against colleges c1, c2 and c3
                // give [c2].
                matchesColleges.addAll(Collections2.filter(AppState.getColleges(), matchCollegeId(fav.getFavouritesPayload().getCollegeId())));
                favCol.addAll(matchesColleges);
                Log.d("CollegeFavouritesHelper", "getFavouritesCollege: " + matchesColleges.size());
                matchesColleges.clear();
            }
        } else {
            Log.d("CollegeFavouritesHelper", "getFavouritesCollge: null");
        }

        return favCol;
    }

    public static ArrayList<College> getAdmissionColleges() {

        ArrayList<College> matchesColleges = new ArrayList<>();
        ArrayList<College> admCol = new ArrayList<>();

        FirebaseUserData.UserAdmissions admissions = EduHelpApplication.firebaseUserData.getAdmissions();
        if (admissions != null) {
            // Admissions are stored as Favourites entries, so they are matched by their payload's
            // college id, exactly as in getFavouriteColleges. Null admissions give an empty list.
            ArrayList<FirebaseUserData.Favourites> admissionsList = admissions.getAdmissions();
            Log.d("CollegeFavouritesHelper", "getAdmissionCollge: fav size" + admissionsList.size());
            Log.d("CollegeFavouritesHelper", "getAdmissionCollge: college size" + AppState.getColleges().size());


            for (FirebaseUserData.Favourites fav : admissionsList) {
                Log.d("CollegeFavouritesHelper", "getAdmissionCollge: " + fav.getFavouritesPayload().getCollegeId());
                matchesColleges.addAll(Collections2.filter(AppState.getColleges(), matchCollegeId(fav.getFavouritesPayload().getCollegeId())));
                admCol.addAll(matchesColleges);
                Log.d("CollegeFavouritesHelper", "getAdmissionCollge: " + matchesColleges.size());
                matchesColleges.clear();
            }
        } else {
            Log.d("CollegeFavouritesHelper", "getAdmissionCollge: null");
        }

        return admCol;
    }

    /**
     * Equal ids only: "c1" does not match "c12".
     */
    public static Predicate<College> matchCollegeId(String collegeId) {
        return new Predicate<College>() {
            @Override
            public boolean apply(College input) {
                // Each college's ID must be non-null, because equals is called on it.
                return input.getCollegeID().equals(collegeId);
            }
        };
    }

    public static ArrayList<College> searchColleges(String query) {

        ArrayList<College> filteredColleges = new ArrayList<>();

        // With no query and no selected city, every college is copied without running the filter.
        if (TextUtils.isEmpty(query) && TextUtils.isEmpty(AppState.getSelectedCity())) {
            filteredColleges.addAll(AppState.getColleges());
        } else {
            // The predicate runs while addAll copies from the filtered view, so the city it reads
            // is the one selected at this moment.
            filteredColleges.addAll(Collections2.filter(AppState.getColleges(), buildCollegeFilter(query)));
        }

        return filteredColleges;
    }

    /**
     * The predicate picks one of four cases from whether query and selected city are empty. A name
     * check is a trimmed, case-insensitive substring match, while a city check needs trimmed,
     * case-insensitive equality. Example: query " Eng " with no city matches "Govt Engineering
     * College", because "govt engineering college" contains "eng". With both empty, every college
     * passes.
     */
    public static Predicate<College> buildCollegeFilter(String query) {
        return new Predicate<College>() {
            @Override
            public boolean apply(College input) {
                if (!TextUtils.isEmpty(query) && TextUtils.isEmpty(AppState.getSelectedCity()))
                    return (input.getName().trim().toLowerCase().contains(query.trim().toLowerCase()));
                else if (TextUtils.isEmpty(query) && !TextUtils.isEmpty(AppState.getSelectedCity()))
                    return (input.getCity().trim().toLowerCase().equals(AppState.getSelectedCity().trim().toLowerCase()));
                else if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(AppState.getSelectedCity()))
                    return (input.getName().trim().toLowerCase().contains(query.trim().toLowerCase()) && input.getCity().trim().toLowerCase().equals(AppState.getSelectedCity().trim().toLowerCase()));
                else
                    return true;
            }
        };
    }

    public static Predicate<FirebaseUserData.Favourites> matchFavouriteId(String collegeId) {
        return new Predicate<FirebaseUserData.Favourites>() {
            @Override
            public boolean apply(FirebaseUserData.Favourites input) {
                // Compares the id inside the payload, not getFavouritesID. addFavourite sets both
                // to the same value.
                return input.getFavouritesPayload().getCollegeId().equals(collegeId);
            }
        };
    }

}
