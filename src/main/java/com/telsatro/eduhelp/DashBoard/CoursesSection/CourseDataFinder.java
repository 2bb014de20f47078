/*
 * Looks up course data by filtering in-memory collections with Guava predicates. getCityList reads
 * the distinct cities from a course's college entries. getCollegeList keeps the entries in one
 * city and resolves each entry's id through getCollegesById, which searches the app-wide college
 * collection from AppState. getCourseData narrows a college's categories by name and then that
 * category's courses by name. All methods are static and keep no state of their own, and each
 * filtered view is copied into an ArrayList before it is used.
 */
package com.telsatro.eduhelp.DashBoard.CoursesSection;

import android.util.Log;

import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.Utils.AppState;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;

public class CourseDataFinder {

    /**
     * Returns each distinct city once, in the order it is first seen; indexOf compares with
     * equals, so the match is case-sensitive. For example, cities [Pune, Delhi, Pune, pune] give
     * [Pune, Delhi, pune]. An empty college list gives an empty result.
     */
    public static ArrayList<String> getCityList(FBCourseModel.CourseItem item) {
        ArrayList<String> cityCollection = new ArrayList<>();
        ArrayList<FBCourseModel.CourseCollegeItem> collegeCollection = item.getColleges();

        Log.d("getCityList", "colleges count: " + item.getColleges().size());

        for (FBCourseModel.CourseCollegeItem collegeItem : collegeCollection) {
            Log.d("getCityList", "city name: " + collegeItem.getCity());

            // A negative index means the city is not in the result yet; the linear search makes
            // the whole loop quadratic in the number of colleges.
            if (cityCollection.indexOf(collegeItem.getCity()) < 0) {
                cityCollection.add(collegeItem.getCity());
                Log.d("getCityList", "name added: " + collegeItem.getCity());
            }
            else  {
                Log.d("getCityList", "name already exist: " + collegeItem.getCity());
            }
        }

        Log.d("getCityList", "City Count :" +cityCollection.size());
        return cityCollection;
    }

    /**
     * Returns colleges for this course whose city exactly equals city, case-sensitive. Each id
     * goes through getCollegesById, so repeated ids add their college again.
     */
    public static ArrayList<College> getCollegeList(FBCourseModel.CourseItem item, String city) {
        ArrayList<String> collegeIdList = new ArrayList<>();
        ArrayList<FBCourseModel.CourseCollegeItem> collegeCollection = item.getColleges();

        Log.d("getCityList", "colleges count: " + item.getColleges().size());

        for (FBCourseModel.CourseCollegeItem collegeItem : collegeCollection) {
            Log.d("getCityList", "city name: " + collegeItem.getCity());

            // A null city argument matches nothing, but an entry whose own city is null throws a
            // NullPointerException here.
            if (collegeItem.getCity().equals(city)) {
                collegeIdList.add(collegeItem.getCollegeId());
            }
        }
        Log.d("getCollgeList", "College ID Count :" + collegeIdList.size());

        ArrayList<College> collegeFound = new ArrayList<>();

        // Ids are resolved in entry order, and an id with no matching college adds nothing.
        for (String collegeId : collegeIdList) {
            ArrayList<College> result = getCollegesById(collegeId);
            collegeFound.addAll(result);
        }

        Log.d("getCollgeList", "College Count :" + collegeFound.size());
        return collegeFound;
    }

    /**
     * Returns every college in the shared collection whose id matches ignoring case, so duplicates
     * there all come back. No match gives an empty list, never null.
     */
    public static ArrayList<College> getCollegesById(String collegeId){
        ArrayList<College> collegeList = new ArrayList<>();
        Collection<College> colleges = AppState.getColleges();

        // Collections2.filter returns a live view of the shared collection, so addAll copies the
        // matches into a list that later changes to AppState do not touch.
        Collection<College> collegeResult = Collections2.filter(colleges, collegeIdFilter(collegeId));
        collegeList.addAll(collegeResult);
        return collegeList;
    }

    /**
     * Matches ids equal apart from case. For example, search id "ab1" matches "AB1", not "XAB12".
     */
    public static Predicate<College> collegeIdFilter(final String clgId) {
        return new Predicate<College>() {
            @Override
            public boolean apply(College college) {
                // Both ids are lowercased on every call with the default locale; a null college id
                // or a null search id throws a NullPointerException.
                String collegeId = college.getCollegeID().toLowerCase();
                String searchId = clgId.toLowerCase();
                return collegeId.equals(searchId);
            }
        };
    }

    /**
     * Only the first category whose name equals category is searched. Returns the first course
     * with exactly the given name, or null, also when no category matches.
     */
    public static CourseData getCourseData(College college, String category, String course) {
        ArrayList<Course> categoryCollection = new ArrayList<>();
        // Each Course in the college's category list carries a category name and its own list of
        // CourseData, so this first step selects categories and the next step selects courses
        // inside one of them.
        Collection<Course> categoryFound = Collections2.filter(college.getCollegeCategory().getCourseList(),categoryNameFilter(category));
        categoryCollection.addAll(categoryFound);
        Log.d("getCourseItem", "Category count: " + categoryCollection.size());
        if (categoryCollection.isEmpty()) {
            return null;
        }

        ArrayList<CourseData> courseDataCollection = new ArrayList<>();
        // Only categoryCollection.get(0) is searched, so courses in later categories with the same
        // name are never reached.
        Collection<CourseData> courseDataResult = Collections2.filter(categoryCollection.get(0).getCourseList(), courseNameFilter(course));
        courseDataCollection.addAll(courseDataResult);
        Log.d("getCourseItem", "CourseData count: " + courseDataCollection.size());

        if (courseDataCollection.size() > 0) {
            return courseDataCollection.get(0);
        }
        else {
            return null;
        }
    }

    /**
     * Exact, case-sensitive match on the category name; a null category name on an element throws.
     */
    public static Predicate<Course> categoryNameFilter(final String name) {
        return new Predicate<Course>() {
            @Override
            public boolean apply(Course course) {
                return course.getCategoryName().equals(name);
            }
        };
    }

    /**
     * Reads the name through getDetails(), so an entry without details throws a
     * NullPointerException rather than failing to match.
     */
    public static Predicate<CourseData> courseNameFilter(final String name) {
        return new Predicate<CourseData>() {
            @Override
            public boolean apply(CourseData courseData) {
                return courseData.getDetails().getName().equals(name);
            }
        };
    }
}
