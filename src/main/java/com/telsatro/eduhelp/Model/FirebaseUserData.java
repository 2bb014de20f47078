/*
 * Carries one user's profile: identity, contact details, photo location, email verification and
 * three nested collections for favourites, admissions and certificates. Favourites pairs an ID
 * with a FavouritesPayload, and UserFavourites and UserAdmissions both hold lists of Favourites.
 * FirebaseCertificate lists UserCerificate entries, each carrying a CertificatePayload of uploaded
 * images and review flags. The wrapper classes start with empty lists, but the three collection
 * fields here are null until their setters run.
 */
package com.telsatro.eduhelp.Model;

import android.net.Uri;

import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;

import java.util.ArrayList;

public class FirebaseUserData {
    private String uid;
    private String displayName;
    private String emailAddress;
    private String preferredCity;
    private String mobileNumber;
    private String notificationToken;
    private String profilePhotoPath;
    private String profilePhotoURL;
    /**
     * Local Uri kept alongside the remote URL. getProfilePhotoPath works out its answer from this
     * field.
     */
    private Uri profilePhotoURI;
    private String createdAt;
    private boolean isEmailVerified;
    /**
     * Unlike the lists inside the wrapper classes, these three fields are never initialised, so
     * callers get null until a setter runs.
     */
    private UserFavourites favourites;
    private FirebaseCertificate certificates;
    private UserAdmissions admissions;

    public UserAdmissions getAdmissions() {
        return admissions;
    }

    public void setAdmissions(UserAdmissions admissions) {
        this.admissions = admissions;
    }

    /**
     * Returns the path part of profilePhotoURI, or null when no Uri is set. The profilePhotoPath
     * field written by setProfilePhotoPath is not read here.
     */
    public String getProfilePhotoPath() {
        if (profilePhotoURI != null) {
            return profilePhotoURI.getPath();
        } else
            return null;
    }

    public String getProfilePhotoURL() {
        return profilePhotoURL;
    }

    public void setProfilePhotoURL(String profilePhotoURL) {
        this.profilePhotoURL = profilePhotoURL;
    }

    public void setProfilePhotoPath(String profilePhotoPath) {
        this.profilePhotoPath = profilePhotoPath;
    }

    public FirebaseCertificate getCertificates() {
        return certificates;
    }

    public void setCertificates(FirebaseCertificate certificates) {
        this.certificates = certificates;
    }

    public UserFavourites getFavourites() {
        return favourites;
    }

    public void setFavourites(UserFavourites favourites) {
        this.favourites = favourites;
    }

    public boolean isEmailVerified() {
        return isEmailVerified;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this prefix.
     */
    public void setEmailVerified(boolean emailVerified) {
        isEmailVerified = emailVerified;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPreferredCity() {
        return preferredCity;
    }

    public void setPreferredCity(String preferredCity) {
        this.preferredCity = preferredCity;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }

    public Uri getProfilePhotoURI() {
        return profilePhotoURI;
    }

    public void setProfilePhotoURI(Uri profilePhotoURI) {
        this.profilePhotoURI = profilePhotoURI;
    }

    /**
     * Details of one favourited college: its name, its ID and a creation time kept as a String in
     * whatever format the caller supplies.
     */
    public static class FavouritesPayload {
        String collegeName;
        String collegeId;
        String createdAt;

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

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }
    }

    /**
     * Reuses the Favourites type for admissions, so each admission is stored as an ID plus a
     * FavouritesPayload naming the college.
     */
    public static class UserAdmissions {
        ArrayList<Favourites> admissions;

        public UserAdmissions() {
            this.admissions = new ArrayList<>();
        }

        public ArrayList<Favourites> getAdmissions() {
            return admissions;
        }

        public void setAdmissions(ArrayList<Favourites> admissions) {
            this.admissions = admissions;
        }
    }


    /**
     * Describes one certificate submission: the uploaded image responses, the owner's user ID and
     * two review flags.
     */
    public static class CertificatePayload {
        private ArrayList<BBImageUploadResponse> images;
        String userId;
        /**
         * verified and rejected are separate booleans, and nothing here stops both being true or
         * both being false. A submission that was never updated reads false for both.
         */
        boolean verified;
        boolean rejected;

        /**
         * Only images is initialised, while userId stays null and both flags stay false until set.
         */
        public CertificatePayload() {
            this.images = new ArrayList<>();
        }

        public boolean isRejected() {
            return rejected;
        }

        public void setRejected(boolean rejected) {
            this.rejected = rejected;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

        public ArrayList<BBImageUploadResponse> getImages() {
            return images;
        }

        public void setImages(ArrayList<BBImageUploadResponse> images) {
            this.images = images;
        }
    }

    /**
     * Pairs a certificate ID with its payload, and both are null until set.
     */
    public static class UserCerificate {
        CertificatePayload certificatePayload;
        String certificateID;

        public String getCertificateID() {
            return certificateID;
        }

        public void setCertificateID(String certificateID) {
            this.certificateID = certificateID;
        }

        public CertificatePayload getCertificatePayload() {
            return certificatePayload;
        }

        public void setCertificatePayload(CertificatePayload certificatePayload) {
            this.certificatePayload = certificatePayload;
        }
    }


    /**
     * Wraps the user's certificate entries in a list that starts empty.
     */
    public static class FirebaseCertificate {
        private ArrayList<UserCerificate> certificates;

        public FirebaseCertificate() {
            this.certificates = new ArrayList<>();
        }

        public ArrayList<UserCerificate> getCertificates() {
            return certificates;
        }

        public void setCertificates(ArrayList<UserCerificate> certificates) {
            this.certificates = certificates;
        }
    }

    /**
     * Wraps favourites the same way UserAdmissions wraps admissions, using the same Favourites
     * entry type.
     */
    public static class UserFavourites {
        ArrayList<Favourites> favourites;

        public UserFavourites() {
            this.favourites = new ArrayList<>();
        }

        public ArrayList<Favourites> getFavourites() {
            return favourites;
        }

        public void setFavourites(ArrayList<Favourites> favourites) {
            this.favourites = favourites;
        }


    }

    /**
     * One stored favourite: the ID it is kept under and the payload that describes the college.
     */
    public static class Favourites {
        FavouritesPayload favouritesPayload;
        String favouritesID;

        public String getFavouritesID() {
            return favouritesID;
        }

        public void setFavouritesID(String favouritesID) {
            this.favouritesID = favouritesID;
        }

        public FavouritesPayload getFavouritesPayload() {
            return favouritesPayload;
        }

        public void setFavouritesPayload(FavouritesPayload favouritesPayload) {
            this.favouritesPayload = favouritesPayload;
        }
    }
}
