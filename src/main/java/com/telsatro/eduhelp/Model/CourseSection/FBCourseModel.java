/*
 * Models the course tree three levels deep: a category (FBCourseModel) holds CourseItems, and each
 * CourseItem holds its CourseDetailsItem and the CourseCollegeItems that offer it. Both
 * list-holding classes create their list in the constructor, so their getters give an empty list
 * rather than null until a setter replaces it. The leaf classes have no constructors, so their
 * string fields stay null until set. Instances are filled while walking the stored nodes and then
 * picked through in turn via the EduHelpApplication course slots.
 */
package com.telsatro.eduhelp.Model.CourseSection;

import java.util.ArrayList;

/**
 * One course category of the "courses" node (courses/{category}/{courseKey}), with its courses.
 */
public class FBCourseModel {
    /**
     * The category node's key; null until set, as the constructor only creates the list.
     */
    String categoryName;
    ArrayList<CourseItem> courseList;

    public FBCourseModel() {
        this.courseList = new ArrayList<>();
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<CourseItem> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<CourseItem> courseList) {
        this.courseList = courseList;
    }

    /**
     * A course with its details and the colleges that offer it. The screens read neither the node
     * key kept as courseName nor the description.
     */
    public static class CourseItem {
        String courseName;
        CourseDetailsItem details;
        ArrayList<CourseCollegeItem> colleges;

        /**
         * Only colleges is created here; details stays null until setDetails.
         */
        public CourseItem() {
            this.colleges = new ArrayList<>();
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public CourseDetailsItem getDetails() {
            return details;
        }

        public void setDetails(CourseDetailsItem details) {
            this.details = details;
        }

        public ArrayList<CourseCollegeItem> getColleges() {
            return colleges;
        }

        public void setColleges(ArrayList<CourseCollegeItem> colleges) {
            this.colleges = colleges;
        }
    }

    /**
     * A course's display name and description; only the name has a getter, so the description is
     * written but never read back.
     */
    public static class CourseDetailsItem {
        String name;
        String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * A college entry of a course: the college's id and city are read; the entry's own key and the
     * college's name are kept but not read.
     */
    public static class CourseCollegeItem {
        /**
         * All four fields are null until their setters run; there is no constructor.
         */
        String itemId;
        String collegeId;
        String collegeName;
        String city;

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getCollegeId() {
            return collegeId;
        }

        public void setCollegeId(String collegeId) {
            this.collegeId = collegeId;
        }

        public void setCollegeName(String collegeName) {
            this.collegeName = collegeName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
