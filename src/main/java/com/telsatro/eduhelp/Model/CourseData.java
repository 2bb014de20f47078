/*
 * Holds one course of a college: the course's node name plus a Details object with its name,
 * duration and fee data. Several members have a setter but no getter, so they are written during
 * loading and never read back through this class. Every value is a string or a list of strings, so
 * any fee arithmetic needs parsing first.
 */
package com.telsatro.eduhelp.Model;

import java.util.List;

/**
 * One course of a college. DatabaseHelper.fetchColleges also fills courseName, description and
 * semesters, which no screen reads.
 */
public class CourseData {
    /**
     * Setter only; no getter exposes this value.
     */
    String courseName;
    /**
     * Null until setDetails runs; there is no constructor that creates it.
     */
    Details details;

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Every amount is kept as text; feesList holds one fee per year or semester, as feeType says.
     */
    public static class Details {
        String name;
        String description;
        String admissionFee;
        String duration;
        /**
         * Tells how feesList is split, per year or per semester, as the class comment says; this
         * class does not check that the two agree.
         */
        String feeType;
        String hostelFee;
        String otherFee;
        String semesters;
        /**
         * No initializer, so getFeesList returns null until setFeesList is called, unlike the
         * lists in FBCourseModel.
         */
        List<String> feesList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAdmissionFee() {
            return admissionFee;
        }

        public void setAdmissionFee(String admissionFee) {
            this.admissionFee = admissionFee;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getHostelFee() {
            return hostelFee;
        }

        public void setHostelFee(String hostelFee) {
            this.hostelFee = hostelFee;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public void setSemesters(String semesters) {
            this.semesters = semesters;
        }

        public List<String> getFeesList() {
            return feesList;
        }

        public void setFeesList(List<String> feesList) {
            this.feesList = feesList;
        }
    }
}
