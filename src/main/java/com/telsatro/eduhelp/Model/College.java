/*
 * Describes one college as a plain bean with a getter and setter per field. It holds its details
 * as text, its facilities object, and a CollegeCategory that groups the college's courses by
 * category. There is no constructor of its own, so every field is null until its setter runs, and
 * nothing here parses or checks a value. Instances are built field by field and then kept in
 * shared lists such as AppState's college list or the EduHelpApplication slots.
 */
package com.telsatro.eduhelp.Model;

import java.util.ArrayList;

/**
 * One college node. The scalar fields are mapped from the stored node; collegeID and
 * collegeCategory are filled in afterwards by DatabaseHelper.fetchColleges.
 */
public class College {
    String collegeID;
    String name;
    String about;
    String address;
    String town;
    String city;
    String state;
    String pinCode;
    String establishedYear;
    String typeOfUniversity;
    String recognition;
    /**
     * Rating is text like the year, pin code and coordinates, so numeric sorting or comparison
     * needs parsing first; as strings "10" sorts before "4.5".
     */
    String rating;
    String mainImageName;
    String videoLink;
    String latitude;
    String longitude;
    CollegeFacilities facilities;
    /**
     * Null until set; unlike the course list inside CollegeCategory, nothing here starts it with
     * an empty value.
     */
    CollegeCategory collegeCategory;

    public String getCollegeID() {
        return collegeID;
    }

    public void setCollegeID(String collegeID) {
        this.collegeID = collegeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getEstablishedYear() {
        return establishedYear;
    }

    public void setEstablishedYear(String establishedYear) {
        this.establishedYear = establishedYear;
    }

    public String getTypeOfUniversity() {
        return typeOfUniversity;
    }

    public void setTypeOfUniversity(String typeOfUniversity) {
        this.typeOfUniversity = typeOfUniversity;
    }

    public String getRecognition() {
        return recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getMainImageName() {
        return mainImageName;
    }

    public void setMainImageName(String mainImageName) {
        this.mainImageName = mainImageName;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public CollegeFacilities getFacilities() {
        return facilities;
    }

    public void setFacilities(CollegeFacilities facilities) {
        this.facilities = facilities;
    }

    public CollegeCategory getCollegeCategory() {
        return collegeCategory;
    }

    public void setCollegeCategory(CollegeCategory collegeCategory) {
        this.collegeCategory = collegeCategory;
    }

    /**
     * The college's course categories, each a Course holding that category's courses.
     */
    public static class CollegeCategory {
        /**
         * Each Course is one category of this college; the constructor starts the list empty, so
         * getCourseList returns a list and not null unless setCourseList is given null.
         */
        ArrayList<Course> courseList;

        public CollegeCategory() {
            this.courseList = new ArrayList<>();
        }

        public ArrayList<Course> getCourseList() {
            return courseList;
        }

        /**
         * Replaces the list reference and copies nothing, so a list fetched earlier through
         * getCourseList is no longer the one this category holds.
         */
        public void setCourseList(ArrayList<Course> courseList) {
            this.courseList = courseList;
        }
    }
}
