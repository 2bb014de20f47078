/*
 * onCreate creates the SharedPrefsHelper once, before any activity runs, and exposes it
 * statically. The other statics are public, unguarded fields that any screen can read or
 * overwrite. They live only in memory, so after the process is recreated they are null until a
 * screen sets them again.
 */
package com.telsatro.eduhelp.Utils;

import android.app.Application;

import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;

/**
 * The application. Its static slots carry the signed-in user's record and what one screen picked
 * to the screen it opens; each is set before that screen is shown.
 */
public class EduHelpApplication extends Application {

    /**
     * Null until onCreate runs, so getSharedPrefsHelper returns null if called earlier.
     */
    private static SharedPrefsHelper prefsHelper;

    public static FirebaseUserData firebaseUserData;

    /**
     * The college shown by the about-college screens of type 1 (college list), 2 (favourites) and
     * 3 (admissions); aboutCourseCollege is the one whose course details are shown.
     */
    public static College listedCollege;
    public static College favouriteCollege;
    public static College admissionCollege;
    public static College aboutCourseCollege;
    public static CollegeReview collegeReview;
    public static String selectedCityName;

    // The course flow: category, course, city and college picked in turn.
    public static FBCourseModel courseModel;
    public static FBCourseModel.CourseItem selectedCourse;
    /**
     * A separate field from AppState.selectedCity; setting one leaves the other unchanged.
     */
    public static String selectedCity;
    public static College selectedCollege;

    // A college's course flow: the category, then the course whose details are shown.
    public static Course selectedCategory;
    /**
     * Set together with selectedCategory: the category is picked first, then this course within
     * it.
     */
    public static CourseData courseData;

    @Override
    public void onCreate() {
        super.onCreate();
        prefsHelper = new SharedPrefsHelper(this);
    }

    public static SharedPrefsHelper getSharedPrefsHelper() {
        return prefsHelper;
    }
}
