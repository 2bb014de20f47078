/*
 * Reads and writes the app's Firebase Realtime Database tree: per-user nodes under users/{uid},
 * plus the shared colleges, courses, cities and reviews trees. Each read method attaches a
 * one-shot value listener and walks the returned snapshot by hand into model lists. It then hands
 * the result to a caller-supplied listener as (null, result) on success, or (error, null) on
 * cancellation. Each write method sets, pushes, updates or removes a node and forwards Firebase's
 * completion callback unchanged. Every user-scoped path is built from a user id read from shared
 * preferences, so that id must be stored before any of those calls. Static helpers turn category
 * keys, facility flags and the current time into display values.
 */
package com.telsatro.eduhelp.Firebase.repository;

import android.text.TextUtils;
import android.util.Log;

import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Model.CategoryData;
import com.telsatro.eduhelp.Model.CityData;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CollegeFacilities;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.Model.CollegeReviewPayload;
import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.Model.DeviceData;
import com.telsatro.eduhelp.Model.FacilityData;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.Model.Notification;
import com.telsatro.eduhelp.Model.RequestData;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances hold only the database handle and the last reference built. Results are always
 * delivered asynchronously through a listener and are never returned from the fetch methods.
 */
public class DatabaseHelper {


    /**
     * Mirrors Firebase's own completion callback, so callers of the write methods get the raw
     * DatabaseError (null on success) and the reference that was written or removed.
     */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference reference);
    }

    /**
     * fetchUserData calls this with a null error and the parsed user on success, or with the error
     * and null data when the read is cancelled.
     */
    public interface UserDataListener {
        void onResult(DatabaseError error, FirebaseUserData data);
    }

    /**
     * Default app's database instance; all paths below are resolved from its root.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Overwritten by every getter and by postReview, so it only reflects the most recent call. The
     * only read of it is in postReview, immediately after it is set there.
     */
    DatabaseReference currentRef;
    String tag = "DataBaseHelper";

    /**
     * Builds users/{uid}, where uid is looked up in shared preferences under FB_AUTH_USER_ID_KEY
     * on every call, so a stored id that changes later is picked up. The favourites, devices,
     * requests, saveChild and updateUser paths all hang off this node.
     */
    public DatabaseReference getUserRef(){
         currentRef = database.getReference("users").child(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.FB_AUTH_USER_ID_KEY));
        return currentRef;
    }

    public DatabaseReference getCollegesRef(){
          currentRef = database.getReference("colleges");
        return currentRef;
    }

    public DatabaseReference getCoursesRef() {
        currentRef = database.getReference("courses");
        return currentRef;
    }


    public DatabaseReference getCitiesRef(){
        currentRef = database.getReference("cities");
        return currentRef;
    }

    /**
     * Points at reviews/{collegeID}. Its children are reviewer ids, and each reviewer id holds
     * that reviewer's pushed reviews, as written by postReview.
     */
    public DatabaseReference getReviewRef(String collegeID){
        currentRef = database.getReference("reviews").child(collegeID);
        return currentRef;
    }

    /**
     * Same users/{uid} lookup as getUserRef, extended to its certificates child, which
     * addCertificate pushes into.
     */
    public DatabaseReference getCertificatesRef(){
        currentRef = database.getReference("users").child(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.FB_AUTH_USER_ID_KEY)).child("certificates");
        return currentRef;
    }

    /**
     * Same users/{uid} lookup as getUserRef, extended to its notifications child.
     */
    public DatabaseReference getNotificationsRef(){
        currentRef = database.getReference("users").child(EduHelpApplication.getSharedPrefsHelper().getString(AppConstants.FB_AUTH_USER_ID_KEY)).child("notifications");
        return currentRef;
    }

    public void fetchUserData(UserDataListener listener) {
        // A single-value listener fires once with the current data, from the local cache or the
        // server, and then detaches. Each call therefore delivers exactly one callback.
        getUserRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The snapshot is the whole users/{uid} node, so favourites and admissions arrive
                // in the same read and are split out by parseUserData.
                FirebaseUserData data = parseUserData(dataSnapshot);

                if (listener != null) {
                    listener.onResult(null, data); // SUCCESS
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                if (listener != null) {
                    listener.onResult(error, null); // FAILURE
                }
            }
        });
    }


    public interface NotificationListener {
        void onResult(DatabaseError error, ArrayList<Notification.NotificationItem> notifications);
    }

    public void fetchNotifications(NotificationListener listener) {

        // Each child of notifications becomes one item. The child's key is kept as the
        // notification id because the payload itself does not carry it.
        getNotificationsRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                        ArrayList<Notification.NotificationItem> notificationList = new ArrayList<>();
                        for (DataSnapshot snap : dataSnapshot.getChildren()) {
                            Log.d(tag, "getUserNotifications: notification key" + snap.getKey());
                            Notification.NotificationItem notification = new Notification.NotificationItem();
                            notification.setNotificationId(snap.getKey());

                            // getValue maps the child's fields onto NotificationPayload by
                            // property name; fields missing from the database stay at the class
                            // defaults.
                            Notification.NotificationPayload payload = snap.getValue(Notification.NotificationPayload.class);
                            notification.setNotificationPayload(payload);
                            Log.d(tag, "getUserNotifications: title" + payload.getTitle());
                            notificationList.add(notification);
                        }
                        if (listener != null) {
                            listener.onResult(null, notificationList); // SUCCESS
                        }
                    }


            @Override
            public void onCancelled(DatabaseError error) {
                if (listener != null) {
                    listener.onResult(error, null); // FAILURE
                }
            }
        });
    }

    // Listener interface
    public interface CertificateListener {
        void onResult(DatabaseError error, ArrayList<FirebaseUserData.UserCerificate> certificates);
    }

    // Fetch Certificates
    public void fetchCertificates(CertificateListener listener) {
        DatabaseReference ref = getCertificatesRef();
        // keepSynced(true) makes Firebase keep this path cached and updated locally even while no
        // listener is attached. Later single reads can then be answered from a current cache,
        // including when offline.
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<FirebaseUserData.UserCerificate> userCertificates = new ArrayList<>();

                for (DataSnapshot certificateSnap : dataSnapshot.getChildren()) {
                    Log.d(tag, "onDataChange: certificate key" + certificateSnap.getKey());

                    FirebaseUserData.UserCerificate certificate = new FirebaseUserData.UserCerificate();
                    certificate.setCertificateID(certificateSnap.getKey());

                    FirebaseUserData.CertificatePayload payload = new FirebaseUserData.CertificatePayload();
                    // Fields are read as raw values and cast, so they must be stored as a string
                    // and booleans in the database; a different stored type fails the cast.
                    payload.setUserId((String) certificateSnap.child("userId").getValue());
                    payload.setRejected((Boolean) certificateSnap.child("rejected").getValue());
                    payload.setVerified((Boolean) certificateSnap.child("verified").getValue());

                    // Images are stored as a keyed map under images. The list is built from the
                    // map's values, so its order follows HashMap iteration, not the stored key
                    // order. Callers should not rely on the list matching upload order.
                    Map<String, BBImageUploadResponse> imagesByKey = new HashMap<>();
                    for (DataSnapshot imageSnap : certificateSnap.child("images").getChildren()) {
                        BBImageUploadResponse responsePayload = imageSnap.getValue(BBImageUploadResponse.class);
                        imagesByKey.put(imageSnap.getKey(), responsePayload);
                    }
                    payload.setImages(new ArrayList<>(imagesByKey.values()));
                    certificate.setCertificatePayload(payload);
                    Log.d(tag, "onDataChange: image" + payload.getImages().size());
                    Log.d(tag, "onDataChange: user id" + payload.getUserId());
                    userCertificates.add(certificate);
                }

                if (listener != null) {
                    listener.onResult(null, userCertificates); // SUCCESS
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (listener != null) {
                    listener.onResult(databaseError, null); // FAILURE
                }
            }
        });
    }

    // Parse FirebaseUserData
    public FirebaseUserData parseUserData(DataSnapshot dataSnapshot) {
        // getValue fills the top-level user fields. Favorites and admissions are then rebuilt by
        // hand, because in the database they are maps keyed by id, while the model wants lists of
        // id-plus-payload items.
        FirebaseUserData data = dataSnapshot.getValue(FirebaseUserData.class);
        // The child name favorites matches the path addFavourite writes and removeFavourite
        // deletes, so each key here is a college id.
        DataSnapshot favouritesSnapshot = dataSnapshot.child("favorites");

        ArrayList<FirebaseUserData.Favourites> favouritesArrayList = new ArrayList<>();
        for (DataSnapshot favouriteSnap : favouritesSnapshot.getChildren()) {
            Log.d(tag, "onDataChange: fav key" + favouriteSnap.getKey());

            FirebaseUserData.Favourites favourites = new FirebaseUserData.Favourites();
            favourites.setFavouritesID(favouriteSnap.getKey());

            FirebaseUserData.FavouritesPayload payload = favouriteSnap.getValue(FirebaseUserData.FavouritesPayload.class);
            favourites.setFavouritesPayload(payload);
            Log.d(tag, "onDataChange: college" + payload.getCollegeName());
            Log.d(tag, "onDataChange: college ID" + payload.getCollegeId());

            favouritesArrayList.add(favourites);
        }

        FirebaseUserData.UserFavourites userFavourites = new FirebaseUserData.UserFavourites();
        userFavourites.setFavourites(favouritesArrayList);
        data.setFavourites(userFavourites);

        DataSnapshot admissionSnapshot = dataSnapshot.child("admissions");

        // Admissions have the same shape as favourites and reuse the Favourites and
        // FavouritesPayload types; only the source child and the target setter differ.
        ArrayList<FirebaseUserData.Favourites> admissionsArrayList = new ArrayList<>();
        for (DataSnapshot admissionSnap : admissionSnapshot.getChildren()) {
            Log.d(tag, "onDataChange: admission key" + admissionSnap.getKey());

            FirebaseUserData.Favourites favourites = new FirebaseUserData.Favourites();
            favourites.setFavouritesID(admissionSnap.getKey());

            FirebaseUserData.FavouritesPayload payload = admissionSnap.getValue(FirebaseUserData.FavouritesPayload.class);
            favourites.setFavouritesPayload(payload);
            Log.d(tag, "onDataChange: college" + payload.getCollegeName());
            Log.d(tag, "onDataChange: college ID" + payload.getCollegeId());

            admissionsArrayList.add(favourites);
        }

        FirebaseUserData.UserAdmissions admissions = new FirebaseUserData.UserAdmissions();
        admissions.setAdmissions(admissionsArrayList);
        data.setAdmissions(admissions);

        return data;
    }

    // Listener interface for Cities
    public interface CityListener {
        void onResult(DatabaseError error, ArrayList<CityData> cities);
    }

    // Fetch Cities
    public void fetchCities(CityListener listener) {
        DatabaseReference ref = getCitiesRef();
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot cityDataSnapshot) {
                ArrayList<CityData> citiesArrayList = new ArrayList<>();

                // Each child key is a city id. Name and state are read from that city's details
                // subnode, and a missing field becomes null rather than failing.
                for (DataSnapshot cityDataSnap : cityDataSnapshot.getChildren()) {
                    Log.d("City ID", cityDataSnap.getKey());

                    CityData cityData = new CityData();
                    cityData.setCityID(cityDataSnap.getKey());

                    CityData.Details details = new CityData.Details();
                    details.setName((String) cityDataSnap.child("details").child("name").getValue());
                    details.setState((String) cityDataSnap.child("details").child("state").getValue());

                    cityData.setDetails(details);
                    citiesArrayList.add(cityData);
                }

                if (listener != null) {
                    listener.onResult(null, citiesArrayList); // SUCCESS
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (listener != null) {
                    listener.onResult(databaseError, null); // FAILURE
                }
            }
        });
    }

    // Listener interface for Colleges
    public interface CollegeListener {
        void onResult(DatabaseError error, ArrayList<College> colleges);
    }

    // Fetch Colleges with nested course hierarchy
    public void fetchColleges(CollegeListener listener) {
        DatabaseReference ref = getCollegesRef();
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<College> collegeArrayList = new ArrayList<>();

                for (DataSnapshot collegeSnap : dataSnapshot.getChildren()) {
                    // getValue fills the flat college fields. The nested courses subtree is then
                    // parsed by hand into three levels: category key, course entry, course fields.
                    College college = collegeSnap.getValue(College.class);
                    college.setCollegeID(collegeSnap.getKey());

                    // Parse colleges → categories → courseName → courseDetails
                    DataSnapshot categoriesSnapshot = collegeSnap.child("courses");
                    ArrayList<com.telsatro.eduhelp.Model.Course> categoryArray = new ArrayList<>();

                    // Each key under a college's courses node is a category key and is stored
                    // as-is as the category name. getCategoryData can later turn such a key into a
                    // label and icon.
                    for (DataSnapshot categorySnap : categoriesSnapshot.getChildren()) {
                        Course categoryModel = new Course();
                        categoryModel.setCategoryName(categorySnap.getKey());

                        ArrayList<CourseData> parsedCourses = new ArrayList<>();
                        // Every course field is read as a String, so fees, durations and semester
                        // counts must be stored as strings for the casts to succeed.
                        for (DataSnapshot categoryCourseSnap : categorySnap.getChildren()) {

                            CourseData course = new CourseData();
                            CourseData.Details details = new CourseData.Details();

                            details.setName((String) categoryCourseSnap.child("name").getValue());
                            details.setDescription((String) categoryCourseSnap.child("description").getValue());
                            details.setAdmissionFee((String) categoryCourseSnap.child("admissionFee").getValue());
                            details.setDuration((String) categoryCourseSnap.child("duration").getValue());
                            details.setFeeType((String) categoryCourseSnap.child("feeType").getValue());
                            details.setHostelFee((String) categoryCourseSnap.child("hostelFee").getValue());
                            details.setOtherFee((String) categoryCourseSnap.child("otherFee").getValue());
                            details.setSemesters((String) categoryCourseSnap.child("semesters").getValue());

                            // The anonymous GenericTypeIndicator subclass captures List<String>
                            // despite type erasure, letting Firebase convert a stored array into a
                            // typed list. It yields null when fees is absent.
                            GenericTypeIndicator<List<String>> listType = new GenericTypeIndicator<List<String>>() {};
                            List<String> feesList = categoryCourseSnap.child("fees").getValue(listType);
                            details.setFeesList(feesList);

                            // A compact course name is set only when a fees list exists and the
                            // name is non-empty; otherwise it keeps the CourseData default. The
                            // chain strips slashes, dots, brackets, hyphens and spaces. For
                            // example, "B.Sc (Hons) - CS/IT" becomes "BScHonsCSIT".
                            if (feesList != null && !TextUtils.isEmpty(details.getName())) {
                                course.setCourseName(details.getName()
                                        .replace("/", "")
                                        .replace(".", "")
                                        .replace("(", "")
                                        .replace(")", "")
                                        .replace("[", "")
                                        .replace("]", "")
                                        .replace("-", "")
                                        .replace(" ", ""));
                            }

                            course.setDetails(details);
                            parsedCourses.add(course);
                        }

                        categoryModel.setCourseList(parsedCourses);
                        categoryArray.add(categoryModel);
                    }

                    // Categories are wrapped in a CollegeCategory before being attached, which is
                    // the shape the College model exposes for its course list.
                    College.CollegeCategory collegeCategory = new College.CollegeCategory();
                    collegeCategory.setCourseList(categoryArray);
                    college.setCollegeCategory(collegeCategory);

                    collegeArrayList.add(college);
                }

                if (listener != null) {
                    listener.onResult(null, collegeArrayList); // SUCCESS
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (listener != null) {
                    listener.onResult(databaseError, null); // FAILURE
                }
            }
        });
    }


    // Add a favourite
    public void addFavourite(FirebaseUserData.FavouritesPayload payload, CompletionListener listener) {
        // Favourites are keyed by college id, so favouriting the same college twice overwrites one
        // node instead of adding a duplicate. removeFavourite deletes by the same key.
        DatabaseReference ref = getUserRef().child("favorites").child(payload.getCollegeId());
        ref.keepSynced(true);
        // setValue replaces the whole favourite node with the payload. The caller's listener
        // receives Firebase's error and reference unchanged.
        ref.setValue(payload, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                Log.d(tag, "onComplete: ");
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    public void removeFavourite(String collegeId, CompletionListener listener) {
        // Deletes users/{uid}/favorites/{collegeId}, the same path addFavourite writes, so the
        // argument must be the college id used when adding.
        getUserRef()
                .child("favorites")
                .child(collegeId)
                .removeValue(new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError error, DatabaseReference ref) {
                        Log.d(tag, "onComplete: ");
                        if (listener != null) {
                            listener.onComplete(error, ref);
                        }
                    }
                });
    }


    // Listener interfaces
    public interface ReviewListener {
        void onResult(DatabaseError error, ArrayList<CollegeReview> reviews);
    }

    // Fetch Reviews
    public void fetchReviews(String collegeID, boolean fullList, ReviewListener listener) {
        DatabaseReference ref = getReviewRef(collegeID);
        ref.keepSynced(true);

        // fullList true gives LIMIT 400 and keeps ratings above 2. fullList false gives LIMIT 15
        // and keeps ratings above 3.
        final float RATING_THRESHOLD = fullList ? 2 : 3;
        // LIMIT is applied to the reviews/{collegeID} node before the rating threshold is checked.
        final int LIMIT = fullList ? 400 : 15;

        // With no orderBy, limitToFirst orders by key and applies to the direct children, which
        // are reviewer ids. The limit therefore caps reviewers, not reviews. For example, LIMIT 15
        // with two reviews per reviewer can yield up to 30 reviews before filtering.
        ref.limitToFirst(LIMIT).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                ArrayList<CollegeReview> reviews = new ArrayList<>();

                for (DataSnapshot reviewerSnap : dataSnapshot.getChildren()) {
                    // Inner level: the pushed review ids under one reviewer. Each review produced
                    // here gets that reviewer's key as its reviewer id.
                    for (DataSnapshot reviewSnap : reviewerSnap.getChildren()) {

                        CollegeReview review = new CollegeReview();
                        Log.d("Reviewer ID", reviewerSnap.getKey());
                        review.setReviewerID(reviewerSnap.getKey());
                        Log.d("Reviewe ID", reviewSnap.getKey());

                        CollegeReviewPayload payload = new CollegeReviewPayload();
                        payload.setCollegeId((String) reviewSnap.child("collegeId").getValue());
                        payload.setCollegeName((String) reviewSnap.child("collegeName").getValue());
                        payload.setCreatedAt((String) reviewSnap.child("createdAt").getValue());
                        payload.setDeleted((Boolean) reviewSnap.child("deleted").getValue());
                        payload.setProfilePhotoURL((String) reviewSnap.child("profilePhotoURL").getValue());
                        // Firebase returns stored numbers as Long or Double depending on the
                        // value. Casting to Number and calling floatValue covers both: a stored 4
                        // becomes 4.0f and a stored 3.5 becomes 3.5f.
                        payload.setRating(((Number) reviewSnap.child("rating").getValue()).floatValue());
                        payload.setRejected((Boolean) reviewSnap.child("rejected").getValue());
                        payload.setReviewText((String) reviewSnap.child("reviewText").getValue());
                        payload.setUserId((String) reviewSnap.child("userId").getValue());
                        payload.setUserName((String) reviewSnap.child("userName").getValue());
                        payload.setVerified((Boolean) reviewSnap.child("verified").getValue());

                        Map<String, BBImageUploadResponse> imagesByKey = new HashMap<>();
                        for (DataSnapshot imageSnap : reviewSnap.child("images").getChildren()) {
                            BBImageUploadResponse responsePayload = imageSnap.getValue(BBImageUploadResponse.class);
                            imagesByKey.put(imageSnap.getKey(), responsePayload);
                        }
                        ArrayList<BBImageUploadResponse> imageList = new ArrayList<>(imagesByKey.values());
                        payload.setImages(imageList);
                        Log.d(tag, "onDataChange: image size" + imageList.size());

                        review.setReviewID(reviewSnap.getKey());
                        review.setCollegeReviewPayload(payload);

                        // A review is kept only if it is not deleted, not rejected, verified, and
                        // rated strictly above the threshold. With fullList false, a 3.0 rating is
                        // dropped and a 3.5 is kept.
                        if (!payload.isDeleted() && !payload.isRejected() && payload.isVerified() && payload.getRating() > RATING_THRESHOLD) {
                            reviews.add(review);
                            Log.d(tag, "onDataChange: review at" + payload.getCreatedAt());
                        }
                    }
                }

                if (listener != null) {
                    listener.onResult(null, reviews); // SUCCESS
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (listener != null) {
                    listener.onResult(databaseError, null); // FAILURE
                }
            }
        });
    }

    // Fetch My Reviews
    public void fetchMyReviews(String userID, ReviewListener listener) {
        Log.d(tag, "getMyReviews: ");
        // The whole reviews tree is read, because reviews are grouped by college and then
        // reviewer, with no per-user index. The cost of this call grows with every review in the
        // database.
        DatabaseReference ref = database.getReference("reviews");
        ref.keepSynced(true);
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<CollegeReview> reviews = new ArrayList<>();

                // First level → College IDs
                for (DataSnapshot collegeSnap : dataSnapshot.getChildren()) {
                    Log.d("college ID", collegeSnap.getKey());

                    // Second level → Reviewer IDs
                    for (DataSnapshot reviewerSnap : collegeSnap.getChildren()) {
                        Log.d("Reviewer ID", reviewerSnap.getKey());

                        // Only the reviewer node whose key equals the given user id is descended
                        // into; every other reviewer under every college is skipped.
                        if (reviewerSnap.getKey().equals(userID)) {

                            // Third level → Review IDs
                            for (DataSnapshot reviewSnap : reviewerSnap.getChildren()) {

                                CollegeReviewPayload payload = new CollegeReviewPayload();
                                payload.setCollegeId((String) reviewSnap.child("collegeId").getValue());
                                payload.setCollegeName((String) reviewSnap.child("collegeName").getValue());
                                payload.setCreatedAt((String) reviewSnap.child("createdAt").getValue());
                                payload.setDeleted((Boolean) reviewSnap.child("deleted").getValue());
                                payload.setProfilePhotoURL((String) reviewSnap.child("profilePhotoURL").getValue());
                                payload.setRating(((Number) reviewSnap.child("rating").getValue()).floatValue());
                                payload.setRejected((Boolean) reviewSnap.child("rejected").getValue());
                                payload.setReviewText((String) reviewSnap.child("reviewText").getValue());
                                payload.setUserId((String) reviewSnap.child("userId").getValue());
                                payload.setUserName((String) reviewSnap.child("userName").getValue());
                                payload.setVerified((Boolean) reviewSnap.child("verified").getValue());

                                // Parse images
                                Map<String, BBImageUploadResponse> imagesByKey = new HashMap<>();
                                for (DataSnapshot imageSnap : reviewSnap.child("images").getChildren()) {
                                    BBImageUploadResponse responsePayload = imageSnap.getValue(BBImageUploadResponse.class);
                                    imagesByKey.put(imageSnap.getKey(), responsePayload);
                                }
                                ArrayList<BBImageUploadResponse> imagesList = new ArrayList<>(imagesByKey.values());
                                payload.setImages(imagesList);

                                // Add only if not deleted
                                if (!payload.isDeleted()) {
                                    CollegeReview review = new CollegeReview();
                                    Log.d("Reviewe ID", collegeSnap.getKey());

                                    review.setReviewerID(collegeSnap.getKey()); // College ID
                                    review.setReviewID(reviewSnap.getKey()); // Review ID
                                    review.setCollegeReviewPayload(payload);
                                    reviews.add(review);
                                }
                            }
                        }
                    }
                }

                if (listener != null) {
                    listener.onResult(null, reviews); // SUCCESS
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (listener != null) {
                    listener.onResult(databaseError, null); // FAILURE
                }
            }
        });
    }

    // Opened and closed around a review's uploads and post; the database keeps its own connection.
    public void open() {
    }

    public void close() {
    }

    // Post Review
    public void postReview(CollegeReviewPayload payload, CompletionListener listener) {
        Log.d(tag, "postReview: college ID" + payload.getCollegeId());
        Log.d(tag, "postReview: User ID" + payload.getUserId());
        // Writes to reviews/{collegeId}/{userId}/{pushKey}, the layout fetchReviews and
        // fetchMyReviews walk. push() gives each review a fresh key, so one user can hold several
        // reviews for the same college.
        currentRef = database.getReference("reviews").child(payload.getCollegeId()).child(payload.getUserId()).push();
        currentRef.setValue(payload, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                Log.d(tag, "onComplete: ");
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    // Add a certificate
    public void addCertificate(FirebaseUserData.CertificatePayload payload, CompletionListener  listener) {
        // Each call pushes a new certificate with its own key.
        getUserRef().child("certificates").push().setValue(payload, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                Log.d(tag, "onComplete: ");
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    // Register a device
    public void registerDevice(DeviceData data, CompletionListener listener) {
        // Each call pushes another device entry under devices; nothing here checks for an existing
        // entry for the same device.
        getUserRef().child("devices").push().setValue(data, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                Log.d(tag, "onComplete: ");
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    // Save a child node
    public void saveChild(String node, String value, CompletionListener  listener) {
        // Replaces users/{uid}/{node} with a plain string value. Any subtree previously at that
        // child is overwritten.
        getUserRef().child(node).setValue(value, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    // Post a request
    public void postRequest(RequestData data, CompletionListener  listener) {
        // Each call appends a new request under its own push key, so requests are never
        // overwritten by later ones.
        getUserRef().child("requests").push().setValue(data, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    // Update user data
    public void updateUser(Map updateValue, CompletionListener  listener) {
        // updateChildren changes only the keys present in the map and leaves other children of the
        // user node untouched. Keys may be relative paths into the user node.
        getUserRef().updateChildren(updateValue, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference reference) {
                if (listener != null) {
                    listener.onComplete(error, reference);
                }
            }
        });
    }

    // Get current timestamp
    public static String getCurrentTimestamp() {
        // Uses the device's default time zone and, through SimpleDateFormat, its default locale
        // for the day and month names.
        Calendar cal = Calendar.getInstance();
        // The pattern gives the full weekday name, a two-digit day, the full month name, a
        // four-digit year, the literal word at, then a 12-hour time with an AM/PM marker. A new
        // formatter per call avoids sharing one instance across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy 'at' hh:mm a");
        return sdf.format(cal.getTime());
    }

    // Get Category Data
    public static CategoryData getCategoryData(String categoryKey) {
        // Only used by the default branch; every known key returns a freshly built CategoryData
        // instead.
        CategoryData data = new CategoryData();

        // categoryKey must be non-null, since a switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive.
        switch (categoryKey) {
            case "computer_applications":
                return new CategoryData("Computer Applications", R.drawable.ic_computer_application);
            case "commerce":
                return new CategoryData("Commerce", R.drawable.ic_commerce);
            case "law":
                return new CategoryData("Law", R.drawable.ic_law);
            case "pharmacy":
                return new CategoryData("Pharmacy", R.drawable.ic_pharmacy);
            case "paramedical":
                return new CategoryData("Paramedical", R.drawable.ic_paramedical);
            case "mass_communication":
                return new CategoryData("Mass Communication", R.drawable.ic_communication);
            case "science":
                return new CategoryData("Science", R.drawable.ic_science);
            case "arts":
                return new CategoryData("Arts", R.drawable.ic_arts);
            case "ug_eng":
                return new CategoryData("UG Engineering", R.drawable.ic_ug_eng);
            case "pg_eng":
                return new CategoryData("PG Engineering", R.drawable.ic_pg_eng);
            case "architecture":
                return new CategoryData("Architecture", R.drawable.ic_architecture);
            case "management":
                return new CategoryData("Management", R.drawable.ic_management);
            case "dental":
                return new CategoryData("Dental", R.drawable.ic_dental);
            case "aviation":
                return new CategoryData("Aviation", R.drawable.ic_aviation);
            case "medical":
                return new CategoryData("Medical", R.drawable.ic_medical);
            case "diploma_eng":
                return new CategoryData("Diploma in Engineering", R.drawable.ic_diploma);
            case "merchant_navy":
                return new CategoryData("Merchant Navy", R.drawable.ic_merchant_navy);
            default:
                // Unknown keys are logged and fall back to the medical icon. The name is left as
                // the no-arg constructor sets it.
                Log.d("Category convertion", "getCategoryData: " + categoryKey);
                data.setResourceID(R.drawable.ic_medical);
                return data;
        }
    }

    // Get Facilities
    public static ArrayList<FacilityData> getFacilities(CollegeFacilities facilities) {
        // Facilities are added in this fixed order and only when their flag is true. For example,
        // with only wifi and library set, the result is [Wi-Fi, Library].
        ArrayList<FacilityData> facilityList = new ArrayList<>();

        if (facilities.getDtp()) facilityList.add(new FacilityData("DTP Centre", R.drawable.ic_dtp_centre));
        if (facilities.getWifi()) facilityList.add(new FacilityData("Wi-Fi", R.drawable.ic_wifi));
        if (facilities.getHostel()) facilityList.add(new FacilityData("Hostel", R.drawable.ic_hostel));
        if (facilities.getInternetCentre()) facilityList.add(new FacilityData("Internet Centre", R.drawable.ic_internet_center));
        if (facilities.getHealth()) facilityList.add(new FacilityData("Health Services", R.drawable.ic_health));
        if (facilities.getCafeteria()) facilityList.add(new FacilityData("Cafeteria", R.drawable.ic_cafeteria));
        if (facilities.getComputerLab()) facilityList.add(new FacilityData("Computer Lab", R.drawable.ic_computer_lab));
        if (facilities.getBanking()) facilityList.add(new FacilityData("Banking Services", R.drawable.ic_banking));
        if (facilities.getTransportation()) facilityList.add(new FacilityData("Transportation", R.drawable.ic_transport));
        if (facilities.getPracticalLab()) facilityList.add(new FacilityData("Practical Lab", R.drawable.ic_practical_lab));
        if (facilities.getLibrary()) facilityList.add(new FacilityData("Library", R.drawable.ic_library));
        if (facilities.getCanteen()) facilityList.add(new FacilityData("Canteen", R.drawable.ic_canteen));
        if (facilities.getGym()) facilityList.add(new FacilityData("Gym", R.drawable.ic_gym));
        if (facilities.getPlacement()) facilityList.add(new FacilityData("100% Placement", R.drawable.ic_placement));
        if (facilities.getPlaygrounds()) facilityList.add(new FacilityData("Sports Facilities", R.drawable.ic_sports));

        return facilityList;
    }


    // Listener interface
    public interface CourseListener {
        void onResult(DatabaseError error,
                      ArrayList<FBCourseModel> courses);
    }

    /**
     * Reads courses/{category}/{courseKey}. Each course node has a details subnode and a colleges
     * map, and its key is used directly as the course name without the sanitising that
     * fetchColleges applies.
     */
    public void fetchCourses(CourseListener listener) {
        DatabaseReference ref = getCoursesRef();
        ref.keepSynced(true);

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ArrayList<FBCourseModel> courseCategoryList = new ArrayList<>();

                for (DataSnapshot categorySnap : snapshot.getChildren()) {
                    FBCourseModel category = new FBCourseModel();
                    category.setCategoryName(categorySnap.getKey());

                    ArrayList<FBCourseModel.CourseItem> courseList = new ArrayList<>();
                    for (DataSnapshot courseSnap : categorySnap.getChildren()) {
                        FBCourseModel.CourseItem course = new FBCourseModel.CourseItem();
                        course.setCourseName(courseSnap.getKey());

                        // Details
                        FBCourseModel.CourseDetailsItem details = new FBCourseModel.CourseDetailsItem();
                        details.setName((String) courseSnap.child("details").child("name").getValue());
                        details.setDescription((String) courseSnap.child("details").child("description").getValue());
                        course.setDetails(details);

                        // Colleges
                        ArrayList<FBCourseModel.CourseCollegeItem> collegeItems = new ArrayList<>();
                        // Each entry under colleges keeps its own key as the item id, alongside
                        // the city, college id and college name it stores.
                        for (DataSnapshot collegeItem : courseSnap.child("colleges").getChildren()) {
                            FBCourseModel.CourseCollegeItem courseCollege = new FBCourseModel.CourseCollegeItem();
                            courseCollege.setItemId(collegeItem.getKey());
                            courseCollege.setCity((String) collegeItem.child("city").getValue());
                            courseCollege.setCollegeId((String) collegeItem.child("collegeId").getValue());
                            courseCollege.setCollegeName((String) collegeItem.child("collegeName").getValue());
                            collegeItems.add(courseCollege);
                        }
                        course.setColleges(collegeItems);

                        courseList.add(course);
                    }
                    category.setCourseList(courseList);
                    courseCategoryList.add(category);
                }

                if (listener != null) {
                    listener.onResult(null, courseCategoryList);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the other fetch methods, a cancelled read is also logged as a warning
                // with its exception before the listener gets the error.
                Log.w(tag, "Failed to read value.", error.toException());
                if (listener != null) {
                    listener.onResult(error, null);
                }
            }
        });
    }
}
