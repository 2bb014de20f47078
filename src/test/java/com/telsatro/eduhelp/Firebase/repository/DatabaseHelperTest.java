package com.telsatro.eduhelp.Firebase.repository;

import static com.telsatro.eduhelp.TestDb.idle;
import static com.telsatro.eduhelp.TestDb.map;
import static com.telsatro.eduhelp.TestDb.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Model.CityData;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.Model.CollegeReviewPayload;
import com.telsatro.eduhelp.Model.Course;
import com.telsatro.eduhelp.Model.CourseData;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.Model.FirebaseUserData;
import com.telsatro.eduhelp.Model.Notification;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.constants.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    DatabaseHelper helper;

    @Before
    public void setUp() {
        TestDb.reset();
        helper = new DatabaseHelper();
    }

    static Map<String, Object> review(String collegeId, String userId, double rating, boolean verified, boolean rejected, boolean deleted) {
        return map("collegeId", collegeId, "collegeName", "Alpha Institute", "userId", userId, "userName", "Asha",
                "reviewText", "Good", "createdAt", "today", "rating", rating,
                "verified", verified, "rejected", rejected, "deleted", deleted);
    }

    static List<String> reviewIds(List<CollegeReview> reviews) {
        List<String> ids = new ArrayList<>();
        for (CollegeReview review : reviews) ids.add(review.getReviewID());
        return ids;
    }

    FirebaseUserData fetchUser() {
        FirebaseUserData[] user = new FirebaseUserData[1];
        helper.fetchUserData((error, data) -> user[0] = data);
        idle();
        return user[0];
    }

    @Test
    public void fetchCollegesBuildsCategoriesCoursesAndFees() {
        TestDb.seedColleges();
        ArrayList<College> colleges = TestDb.fetchColleges();

        assertEquals(3, colleges.size());
        College alpha = colleges.get(0);
        assertEquals("c1", alpha.getCollegeID());
        assertEquals("Alpha Institute", alpha.getName());
        assertEquals("4.5", alpha.getRating());
        assertTrue(alpha.getFacilities().getWifi());
        assertFalse(alpha.getFacilities().getGym());

        ArrayList<Course> categories = alpha.getCollegeCategory().getCourseList();
        assertEquals(2, categories.size());
        assertEquals("science", categories.get(0).getCategoryName());
        Course engineering = categories.get(1);
        assertEquals("ug_eng", engineering.getCategoryName());
        assertEquals("UG Engineering", engineering.getCategoryData().getCategoryName());

        CourseData btech = engineering.getCourseList().get(0);
        assertEquals("BTechCSE", btech.getCourseName());
        assertEquals(Arrays.asList("100", "200"), btech.getDetails().getFeesList());
        assertEquals("5000", btech.getDetails().getAdmissionFee());
        assertEquals("yearly", btech.getDetails().getFeeType());
        CourseData diploma = engineering.getCourseList().get(1);
        assertEquals("Diploma", diploma.getDetails().getName());
        assertNull(diploma.getCourseName());
        assertNull(diploma.getDetails().getFeesList());

        assertTrue(colleges.get(1).getCollegeCategory().getCourseList().isEmpty());
    }

    @Test
    public void fetchReviewsKeepsVerifiedReviewsAboveTheRatingUpToTheLimit() {
        put("reviews/c1", map(
                "u1", map("r1", review("c1", "u1", 4, true, false, false),
                        "r2", review("c1", "u1", 5, true, false, true),
                        "r3", review("c1", "u1", 5, true, true, false),
                        "r4", review("c1", "u1", 5, false, false, false),
                        "r5", review("c1", "u1", 3, true, false, false),
                        "r6", review("c1", "u1", 2.5, true, false, false)),
                "u2", map("r7", review("c1", "u2", 4.5, true, false, false))));
        for (int i = 10; i < 26; i++) put("reviews/c2/x" + i, map("r" + i, review("c2", "x" + i, 5, true, false, false)));

        List<CollegeReview> top = new ArrayList<>();
        List<CollegeReview> all = new ArrayList<>();
        helper.fetchReviews("c1", false, (error, reviews) -> top.addAll(reviews));
        helper.fetchReviews("c1", true, (error, reviews) -> all.addAll(reviews));
        idle();
        assertEquals(Arrays.asList("r1", "r7"), reviewIds(top));
        assertEquals("u2", top.get(1).getReviewerID());
        assertEquals(4.5f, top.get(1).getCollegeReviewPayload().getRating(), 0f);
        assertEquals(Arrays.asList("r1", "r5", "r6", "r7"), reviewIds(all));

        List<CollegeReview> limited = new ArrayList<>();
        List<CollegeReview> unlimited = new ArrayList<>();
        helper.fetchReviews("c2", false, (error, reviews) -> limited.addAll(reviews));
        helper.fetchReviews("c2", true, (error, reviews) -> unlimited.addAll(reviews));
        idle();
        assertEquals(15, limited.size());
        assertEquals(16, unlimited.size());
    }

    @Test
    public void fetchMyReviewsListsTheUsersUndeletedReviewsInEveryCollege() {
        put("reviews", map(
                "c1", map("u1", map("r1", review("c1", "u1", 4, false, false, false),
                                "r2", review("c1", "u1", 4, true, false, true)),
                        "u2", map("r3", review("c1", "u2", 4, true, false, false))),
                "c2", map("u1", map("r4", review("c2", "u1", 1, true, true, false)))));

        List<CollegeReview> mine = new ArrayList<>();
        helper.fetchMyReviews("u1", (error, reviews) -> mine.addAll(reviews));
        idle();

        assertEquals(Arrays.asList("r1", "r4"), reviewIds(mine));
        assertEquals("c2", mine.get(1).getReviewerID());
        assertTrue(mine.get(1).getCollegeReviewPayload().isRejected());
    }

    @Test
    public void favouritesAddedAndRemovedAreSeenByParseUserData() {
        put("users/u1/admissions/c2", map("collegeId", "c2", "collegeName", "Beta College"));
        FirebaseUserData.FavouritesPayload payload = new FirebaseUserData.FavouritesPayload();
        payload.setCollegeId("c1");
        payload.setCollegeName("Alpha Institute");
        helper.addFavourite(payload, null);
        idle();

        FirebaseUserData user = fetchUser();
        assertEquals("Asha", user.getDisplayName());
        List<FirebaseUserData.Favourites> favourites = user.getFavourites().getFavourites();
        assertEquals(1, favourites.size());
        assertEquals("c1", favourites.get(0).getFavouritesID());
        assertEquals("Alpha Institute", favourites.get(0).getFavouritesPayload().getCollegeName());
        assertEquals("c2", user.getAdmissions().getAdmissions().get(0).getFavouritesPayload().getCollegeId());

        boolean[] done = new boolean[1];
        helper.removeFavourite("c1", (error, ref) -> done[0] = error == null);
        idle();
        assertTrue(done[0]);
        assertTrue(fetchUser().getFavourites().getFavourites().isEmpty());
    }

    @Test
    public void postReviewAndAddCertificatePushNewKeys() {
        List<String> reviewKeys = new ArrayList<>();
        for (String text : Arrays.asList("First", "Second")) {
            CollegeReviewPayload payload = new CollegeReviewPayload();
            payload.setCollegeId("c1");
            payload.setUserId("u1");
            payload.setReviewText(text);
            payload.setRating(4.5f);
            helper.postReview(payload, (error, ref) -> reviewKeys.add(ref.getKey()));
            idle();
        }
        List<CollegeReview> mine = new ArrayList<>();
        helper.fetchMyReviews("u1", (error, reviews) -> mine.addAll(reviews));
        idle();
        assertEquals(reviewKeys, reviewIds(mine));
        assertNotEquals(reviewKeys.get(0), reviewKeys.get(1));
        assertEquals("Second", mine.get(1).getCollegeReviewPayload().getReviewText());
        assertFalse(mine.get(1).getCollegeReviewPayload().isVerified());

        List<String> certificateKeys = new ArrayList<>();
        for (String file : Arrays.asList("a.jpg", "b.jpg")) {
            BBImageUploadResponse image = new BBImageUploadResponse();
            image.setFileName(file);
            FirebaseUserData.CertificatePayload certificate = new FirebaseUserData.CertificatePayload();
            certificate.setUserId("u1");
            certificate.setImages(new ArrayList<>(Collections.singletonList(image)));
            helper.addCertificate(certificate, (error, ref) -> certificateKeys.add(ref.getKey()));
            idle();
        }
        List<FirebaseUserData.UserCerificate> certificates = new ArrayList<>();
        helper.fetchCertificates((error, result) -> certificates.addAll(result));
        idle();
        assertEquals(2, certificates.size());
        assertNotEquals(certificateKeys.get(0), certificateKeys.get(1));
        assertEquals(certificateKeys.get(1), certificates.get(1).getCertificateID());
        FirebaseUserData.CertificatePayload second = certificates.get(1).getCertificatePayload();
        assertEquals("u1", second.getUserId());
        assertFalse(second.isVerified());
        assertEquals("b.jpg", second.getImages().get(0).getFileName());
    }

    @Test
    public void fetchCitiesReadsTheirDetails() {
        put("cities", map("blr", map("details", map("name", "Bangalore", "state", "Karnataka")),
                "pune", map("details", map("name", "Pune", "state", "Maharashtra"))));
        List<CityData> cities = new ArrayList<>();
        helper.fetchCities((error, result) -> cities.addAll(result));
        idle();

        assertEquals(2, cities.size());
        assertEquals("blr", cities.get(0).getCityID());
        assertEquals("Bangalore", cities.get(0).getDetails().getName());
        assertEquals("Maharashtra", cities.get(1).getDetails().getState());
    }

    @Test
    public void fetchCoursesReadsCategoriesCoursesAndTheirColleges() {
        TestDb.seedCourses();
        ArrayList<FBCourseModel> categories = TestDb.fetchCourses();

        assertEquals(1, categories.size());
        assertEquals("ug_eng", categories.get(0).getCategoryName());
        FBCourseModel.CourseItem btech = categories.get(0).getCourseList().get(0);
        assertEquals("btech", btech.getCourseName());
        assertEquals("B.Tech (CSE)", btech.getDetails().getName());
        assertEquals("Four years", btech.getDetails().getDescription());
        assertEquals(3, btech.getColleges().size());
        FBCourseModel.CourseCollegeItem second = btech.getColleges().get(1);
        assertEquals("i2", second.getItemId());
        assertEquals("c2", second.getCollegeId());
        assertEquals("Beta College", second.getCollegeName());
        assertEquals("Delhi", second.getCity());
    }

    @Test
    public void fetchNotificationsReadsTheUsersNotifications() {
        put("users/u1/notifications/n1", map("title", "Seat blocked", "message", "See you", "createdAt", "today"));
        List<Notification.NotificationItem> items = new ArrayList<>();
        helper.fetchNotifications((error, result) -> items.addAll(result));
        idle();

        assertEquals(1, items.size());
        assertEquals("n1", items.get(0).getNotificationId());
        assertEquals("Seat blocked", items.get(0).getCertificatePayload().getTitle());
        assertEquals("See you", items.get(0).getCertificatePayload().getMessage());
    }

    @Test
    public void updateUserAndSaveChildAreSeenByAListenerOnTheUser() {
        List<String> seen = new ArrayList<>();
        helper.getUserRef().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen.add(snapshot.child("displayName").getValue() + "/" + snapshot.child("preferredCity").getValue()
                        + "/" + snapshot.child("mobileNumber").getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();

        helper.updateUser(map(AppConstants.DISPLAY_NAME_KEY, "Ravi"), null);
        idle();
        DatabaseReference[] saved = new DatabaseReference[1];
        helper.saveChild(AppConstants.PREFERRED_CITY_KEY, "Pune", (error, ref) -> saved[0] = ref);
        idle();

        assertEquals(Arrays.asList("Asha/null/9876543210", "Ravi/null/9876543210", "Ravi/Pune/9876543210"), seen);
        assertEquals("preferredCity", saved[0].getKey());
    }
}
