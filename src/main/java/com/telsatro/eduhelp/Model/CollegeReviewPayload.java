/*
 * Holds one review record as a bean whose fields map one to one onto the stored review node. It
 * keeps the college and the user both as ids and as display text (collegeName, userName,
 * profilePhotoURL), alongside the text, star rating, creation time and moderation flags. The
 * uploaded images are kept as the B2 upload responses, so each entry carries the bucket and file
 * name the image was stored under.
 */
package com.telsatro.eduhelp.Model;

import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;

import java.util.ArrayList;

/**
 * A review as stored at reviews/{collegeId}/{userId}/{reviewId}. A new review is neither
 * verified, rejected nor deleted; images stays null when none was uploaded.
 */
public class CollegeReviewPayload {
    String collegeId;
    String collegeName;
    String userId;
    String userName;
    String profilePhotoURL;
    String reviewText;
    /**
     * Kept as text; this class neither sets nor checks its format.
     */
    String createdAt;
    /**
     * A primitive float, so an unset rating reads 0 rather than null.
     */
    float rating;
    boolean verified;
    boolean rejected;
    boolean deleted;
    /**
     * No initializer, so this is null unless setImages is called; callers must check it before
     * iterating.
     */
    ArrayList<BBImageUploadResponse> images;

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePhotoURL() {
        return profilePhotoURL;
    }

    public void setProfilePhotoURL(String profilePhotoURL) {
        this.profilePhotoURL = profilePhotoURL;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isRejected() {
        return rejected;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public ArrayList<BBImageUploadResponse> getImages() {
        return images;
    }

    public void setImages(ArrayList<BBImageUploadResponse> images) {
        this.images = images;
    }
}
