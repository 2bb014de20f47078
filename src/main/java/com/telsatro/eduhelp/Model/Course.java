/*
 * Groups a list of CourseData under a category name and looks up that name's CategoryData when
 * asked.
 */
package com.telsatro.eduhelp.Model;

import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;

import java.util.ArrayList;

public class Course {
    ArrayList<CourseData> courseList;
    String categoryName;

    /**
     * The list starts empty, so getCourseList returns null only after setCourseList(null).
     */
    public Course() {
        this.courseList = new ArrayList<>();
    }

    public ArrayList<CourseData> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<CourseData> courseList) {
        this.courseList = courseList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Asks DatabaseHelper with the stored name on every call instead of caching the result. When
     * no name has been set, it passes null.
     */
    public CategoryData getCategoryData(){
        return DatabaseHelper.getCategoryData(categoryName);
    }
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
