/*
 * Holds one college review as a reviewer ID, a review ID and a CollegeReviewPayload, all of them
 * null until set.
 */
package com.telsatro.eduhelp.Model;

public class CollegeReview {
    /**
     * The fields are package-private, so code in this package can read them directly as well as
     * through the accessors.
     */
    String reviewerID;
    String reviewID;
    CollegeReviewPayload collegeReviewPayload;

    public String getReviewerID() {
        return reviewerID;
    }

    public void setReviewerID(String reviewerID) {
        this.reviewerID = reviewerID;
    }

    public String getReviewID() {
        return reviewID;
    }

    public void setReviewID(String reviewID) {
        this.reviewID = reviewID;
    }

    public CollegeReviewPayload getCollegeReviewPayload() {
        return collegeReviewPayload;
    }

    public void setCollegeReviewPayload(CollegeReviewPayload collegeReviewPayload) {
        this.collegeReviewPayload = collegeReviewPayload;
    }
}
